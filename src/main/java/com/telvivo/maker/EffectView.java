package com.telvivo.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the filtered photo; the bitmap shown is the one saved on Done.
 */
public class EffectView extends ImageView
{
    private Bitmap bitmap;

    public EffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.setImageBitmap(bitmap);
    }

    public Bitmap getResultBitmap() {
        return this.bitmap;
    }
}
