/*
 * Forwards each frame of a float ValueAnimator to the sheet's MaterialShapeDrawable as its
 * interpolation value, so the drawable changes as the animation runs.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheetBehavior;

    public SheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.sheetBehavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Float, so the listener must be attached to an animator
        // that produces floats; any other type throws ClassCastException.
        float cornerSize = (Float) valueAnimator.getAnimatedValue();
        MaterialShapeDrawable materialShape = this.sheetBehavior.materialShapeDrawable;
        // A sheet without a shape drawable ignores the frame.
        if (materialShape != null) {
            materialShape.setInterpolation(cornerSize);
        }
    }
}
