package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import m0.p_2;

/**
 * Moves the sheet to a fixed state whenever the action fires, whatever view it came from.
 */
public final class SheetStateClickListener implements p_2 {
    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.sheetBehavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override // m0.p_2
    public final boolean a(View view) {
        this.sheetBehavior.C(this.state);
        // Returning true reports the action as handled.
        return true;
    }
}
