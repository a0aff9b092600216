package app.bottomsheet;

import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.List;

import h5.a_2;
import l0.a1_2;
import l0.i1_2;

public final class InsetsTranslationCallback extends a1_2.b_2 {
    public final int[] location;
    public int maxOffset;
    public int initialOffset;
    public final View view;

    public InsetsTranslationCallback(View view) {
        this.location = new int[2];
        this.view = view;
    }

    @Override // l0.a1_2.b_2
    public final i1_2 a(i1_2 insets, List<a1_2> list) {
        // Only the first running animation whose type has bit 8 set drives the view. Later matches
        // are ignored because of the break.
        for (a1_2 animation : list) {
            if ((animation.a.c() & 8) != 0) {
                int i = this.maxOffset;
                float fraction = animation.a.b();
                LinearInterpolator linearInterpolator = a_2.a;
                // Linear move from maxOffset down to 0. For example, with maxOffset 200 a fraction
                // of 0.25 gives round(-50) + 200 = 150, and a fraction of 1 gives 0.
                float translationY = Math.round(fraction * (0 - i)) + i;
                this.view.setTranslationY(translationY);
                break;
            }
        }
        // Insets are handed on unchanged; this callback only moves the view.
        return insets;
    }
}
