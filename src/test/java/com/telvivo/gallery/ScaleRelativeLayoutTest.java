/*
 * Builds ScaleRelativeLayout from a synthetic attribute set and measures it with AT_MOST specs.
 * The measured size must be the largest designWidth:designHeight box that fits the space, with
 * fractions truncated. For 640:360 in 1080×1920, width decides: 1080 × 360 / 640 = 607.5, which
 * gives 607. In 1080×500, height decides: 500 × 640 / 360 = 888.9, which gives 888.
 */
package com.telvivo.gallery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: ScaleRelativeLayout keeps its designWidth:designHeight box. */
@RunWith(RobolectricTestRunner.class)
public class ScaleRelativeLayoutTest {
    private static ScaleRelativeLayout inflate(int width, int height) {
        // Attribute values are given as strings, the way they would appear in XML.
        return new ScaleRelativeLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R.attr.designWidth, "" + width)
                .addAttribute(evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R.attr.designHeight, "" + height)
                .build());
    }

    private static void measure(View view, int width, int height) {
        // AT_MOST lets the layout choose any size up to the given bounds instead of being forced
        // to fill them.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Test
    public void widthDecidesWhenTheHeightFits() {
        ScaleRelativeLayout layout = inflate(640, 360);
        measure(layout, 1080, 1920);
        assertEquals(1080, layout.getMeasuredWidth());
        assertEquals(607, layout.getMeasuredHeight());
    }

    @Test
    public void heightDecidesWhenTheBoxWouldBeTooTall() {
        ScaleRelativeLayout layout = inflate(640, 360);
        measure(layout, 1080, 500);
        // A 607-pixel height would not fit in 500, so height limits the box and the width shrinks
        // to 888.
        assertEquals(888, layout.getMeasuredWidth());
        assertEquals(500, layout.getMeasuredHeight());
    }

    @Test
    public void missingHeightDefaultsTo640x360() {
        // Only designWidth is supplied here. The 607 result is the same as with an explicit 360
        // height.
        ScaleRelativeLayout layout = new ScaleRelativeLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(
                        evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R.attr.designWidth, "640").build());
        measure(layout, 1080, 1920);
        assertEquals(607, layout.getMeasuredHeight());
    }
}
