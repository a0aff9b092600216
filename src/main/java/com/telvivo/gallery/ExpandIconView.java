/*
 * Draws a stroked chevron with round caps and joins, pointing up, sized to the smaller side of the
 * padded area and centred in it.
 */
package com.telvivo.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The picker panel's arrow: a chevron pointing up. */
public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xff555555);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing area excludes padding, and the chevron scales with the smaller of its two
        // sides.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // Example for a 48x48 view with no padding: size 48, stroke 6, and points (8, 32), (24,
        // 16), (40, 32).
        paint.setStrokeWidth(size / 8);
        // The path is reused across draws, so it must be cleared before it is rebuilt.
        path.reset();
        path.moveTo(cx - size / 3, cy + size / 6);
        path.lineTo(cx, cy - size / 6);
        path.lineTo(cx + size / 3, cy + size / 6);
        canvas.drawPath(path, paint);
    }
}
