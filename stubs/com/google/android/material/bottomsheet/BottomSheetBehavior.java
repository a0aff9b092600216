// Stand-in for Material's BottomSheetBehavior: holds the sheet's shape drawable (i) and its state, set by C(int).
package com.google.android.material.bottomsheet;

import e6.f_2;

public class BottomSheetBehavior {
    public f_2 i;
    public int state;

    /** Moves the sheet to the given state. */
    public void C(int state) {
        this.state = state;
    }
}
