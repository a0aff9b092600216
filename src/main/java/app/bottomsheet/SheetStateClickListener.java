/*
 * Accessibility action that moves a BottomSheetBehavior to the state fixed at construction
 * whenever the action is performed.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.sheetBehavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        this.sheetBehavior.setState(this.state);
        // Returning true reports the action as handled, whatever state was requested.
        return true;
    }
}
