// Stand-in for Material's BottomSheetBehavior: holds the sheet's shape drawable and its state, set by setState.
package com.google.android.material.bottomsheet;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetBehavior {
    public MaterialShapeDrawable materialShapeDrawable;
    public int state;

    /** Moves the sheet to the given state. */
    public void setState(int state) {
        this.state = state;
    }
}
