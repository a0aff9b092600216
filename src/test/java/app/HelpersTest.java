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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;
import l0.a1_2;
import l0.i1_2;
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
        assertTrue(new SheetStateClickListener(behavior, 3).a(null));
        assertEquals(3, behavior.state);
    }

    @Test
    public void cornerAnimationPassesItsValueOnAndSkipsAMissingShape() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        ValueAnimator animator = ValueAnimator.ofFloat(0.25f, 0.25f);
        animator.setCurrentPlayTime(0);
        new SheetAnimationListener(behavior).onAnimationUpdate(animator);
        behavior.i = new e6.f_2();
        new SheetAnimationListener(behavior).onAnimationUpdate(animator);
        assertEquals(0.25f, behavior.i.interpolation, 0f);
    }

    @Test
    public void insetsTranslationFollowsOnlyTheFirstImeAnimation() {
        View view = new View(RuntimeEnvironment.getApplication());
        InsetsTranslationCallback callback = new InsetsTranslationCallback(view);
        callback.maxOffset = 200;
        a1_2 other = new a1_2(1);
        other.a.fraction = 1f;
        a1_2 ime = new a1_2(8);
        ime.a.fraction = 0.25f;
        a1_2 later = new a1_2(8);
        later.a.fraction = 1f;
        i1_2 insets = new i1_2();
        assertSame(insets, callback.a(insets, Arrays.asList(other, ime, later)));
        assertEquals(150f, view.getTranslationY(), 0f);
    }

    @Test
    public void randomProviderHandsOutTheThreadsRandom() {
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomProvider().b());
    }
}
