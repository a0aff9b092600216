/*
 * Measures a RelativeLayout at a fixed aspect ratio read from its XML attributes, and passes exact
 * sizes to super.onMeasure so the children lay out inside that box.
 */
package com.telvivo.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;
import resources.StyleableAttrs;

/**
 * Sizes itself to the largest designWidth:designHeight box that fits the given space. Both values
 * are static, so the last inflated instance sets them for all instances. Missing attributes default
 * to 640:360.
 */
public class ScaleRelativeLayout extends RelativeLayout {
    public static int designHeight = 360;
    public static int designWidth = 640;

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCALE_RELATIVE_LAYOUT);
        designWidth = obtainStyledAttributes.getInt(R.styleable.ScaleRelativeLayout_designWidth, 640);
        designHeight = obtainStyledAttributes.getInt(R.styleable.ScaleRelativeLayout_designHeight, 360);
        // The TypedArray is recycled once both values have been read.
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a square design this first call uses the width spec for both axes, but execution
        // continues to the exact measure below, and that later result is the one kept.
        if (designHeight == designWidth) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Fits the width first and falls back to the height. At 640:360 with 1080x1920 available,
        // height becomes 1080*360/640 = 607 (the cast truncates). With 1920x1000 available, the
        // fitted height of 1080 exceeds 1000, so width becomes 1000*640/360 = 1777.
        int newHeight = (int) (((float) (width * designHeight)) / ((float) designWidth));
        if (newHeight > height) {
            width = (int) (((float) (height * designWidth)) / ((float) designHeight));
        } else {
            height = newHeight;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
