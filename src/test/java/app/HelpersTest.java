/*
 * Tests four small helpers under Robolectric. They are a click action that moves a bottom sheet to
 * a fixed state, an animator listener that passes its animated value to the sheet's shape
 * drawable, an insets callback that shifts a view with keyboard (IME) animation progress, and a
 * provider that returns the calling thread's random generator. Each test builds its helper
 * directly and checks one visible effect.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;
import app.bottomsheet.InsetsTranslationCallback;
import app.bottomsheet.SheetAnimationListener;
import app.bottomsheet.SheetStateClickListener;
import app.random.ThreadLocalRandomProvider;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the helpers offered to callers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void sheetStateActionMovesTheSheetAndReportsHandled() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        // The action needs neither argument, since both are null here. It returns true to report
        // the action as handled.
        assertTrue(new SheetStateClickListener(behavior, 3).perform(null, null));
        assertEquals(3, behavior.state);
    }

    @Test
    public void cornerAnimationPassesItsValueOnAndSkipsAMissingShape() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        // Start and end are both 0.25, so the animated value is 0.25 at any play time. Setting the
        // play time to 0 makes that value readable without running the animator.
        ValueAnimator animator = ValueAnimator.ofFloat(0.25f, 0.25f);
        animator.setCurrentPlayTime(0);
        // At this point materialShapeDrawable is still null, and this update must pass without
        // throwing.
        new SheetAnimationListener(behavior).onAnimationUpdate(animator);
        behavior.materialShapeDrawable = new MaterialShapeDrawable();
        new SheetAnimationListener(behavior).onAnimationUpdate(animator);
        assertEquals(0.25f, behavior.materialShapeDrawable.getInterpolation(), 0f);
    }

    @Test
    public void insetsTranslationFollowsOnlyTheFirstImeAnimation() {
        View view = new View(RuntimeEnvironment.getApplication());
        InsetsTranslationCallback callback = new InsetsTranslationCallback(view);
        callback.maxOffset = 200;
        // Type 1 is not the IME type, so this animation is ignored even though its fraction is 1.
        WindowInsetsAnimationCompat other = new WindowInsetsAnimationCompat(1, null, 0);
        other.setFraction(1f);
        WindowInsetsAnimationCompat ime = new WindowInsetsAnimationCompat(8, null, 0);
        ime.setFraction(0.25f);
        // This second IME animation has fraction 1, but only the first IME animation in the list
        // counts.
        WindowInsetsAnimationCompat later = new WindowInsetsAnimationCompat(8, null, 0);
        later.setFraction(1f);
        WindowInsetsCompat insets = new WindowInsetsCompat();
        // The callback hands back the same insets instance it was given.
        assertSame(insets, callback.onProgress(insets, Arrays.asList(other, ime, later)));
        // 150 matches maxOffset × (1 − fraction) = 200 × (1 − 0.25). It would be 0 if the later
        // IME animation had been used.
        assertEquals(150f, view.getTranslationY(), 0f);
    }

    @Test
    public void randomProviderHandsOutTheThreadsRandom() {
        // The provider must return the exact ThreadLocalRandom instance for the calling thread,
        // not a new generator.
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomProvider().getImpl());
    }
}
