// Stand-in for AndroidX core's WindowInsetsAnimationCompat: which insets types it moves, how far it has got, and the callback base.
package androidx.core.view;

import android.view.animation.Interpolator;

import java.util.List;

public final class WindowInsetsAnimationCompat {
    /** Called with the current insets and the running animations on each animation step. */
    public abstract static class Callback {
        public abstract WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                List<WindowInsetsAnimationCompat> runningAnimations);
    }

    private final int typeMask;
    private final Interpolator interpolator;
    private float fraction;

    public WindowInsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    /** The fraction through the interpolator, or as set when there is none. */
    public float getInterpolatedFraction() {
        return interpolator == null ? fraction : interpolator.getInterpolation(fraction);
    }
}
