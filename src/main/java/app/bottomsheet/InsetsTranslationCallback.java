/*
 * Moves a view vertically in step with a window-insets animation. On each progress callback it
 * looks for the first running animation whose type mask has bit 8 set, then sets the view's
 * translationY from maxOffset toward 0 as that animation's interpolated fraction grows.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class InsetsTranslationCallback extends WindowInsetsAnimationCompat.Callback {
    public final int[] location;
    /**
     * Read on every progress step. The constructor leaves it at 0, so the view is not translated
     * until this is set.
     */
    public int maxOffset;
    public int initialOffset;
    public final View view;

    public InsetsTranslationCallback(View view) {
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets,
            List<WindowInsetsAnimationCompat> list) {
        for (WindowInsetsAnimationCompat animation : list) {
            if ((animation.getTypeMask() & 8) != 0) {
                int i = this.maxOffset;
                float fraction = animation.getInterpolatedFraction();
                // Example with maxOffset 200: fraction 0 gives 200, fraction 0.25 gives
                // round(-50)+200 = 150, and fraction 1 gives 0.
                float translationY = Math.round(fraction * (0 - i)) + i;
                this.view.setTranslationY(translationY);
                break;
            }
        }
        // Insets pass through unchanged; only the view's translation is affected.
        return insets;
    }
}
