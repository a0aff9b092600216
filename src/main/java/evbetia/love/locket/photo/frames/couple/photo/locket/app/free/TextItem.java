package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * A movable line of text on the collage. x and y are its centre, rotation is in radians (as
 * CollageItem.angle), and left/top/right/bottom are its unrotated box, used for hit testing.
 */
public final class TextItem {
    public float x;
    public float y;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotation;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int textWidth;
    public int textHeight;
    public int screenWidth;
    public int screenHeight;
    public final float baseTextSize;
    public final String text;
    public final Paint paint = new Paint();

    public TextItem(String text, int fontSize, int color, Resources resources, Context context) {
        this.text = text;
        this.baseTextSize = fontSize;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(fontSize);
        updateScreenSize(resources);
    }

    /**
     * Centres the text in rect at its base size and measures it.
     */
    public final void layout(Resources resources, RectF rect) {
        updateScreenSize(resources);
        paint.setTextSize(baseTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        textWidth = (int) paint.measureText(text);
        textHeight = (int) (metrics.descent - metrics.ascent);
        scaleX = 1.0f;
        scaleY = 1.0f;
        rotation = 0.0f;
        x = rect.centerX();
        y = rect.centerY();
        left = x - textWidth / 2;
        top = y - textHeight / 2;
        right = left + textWidth;
        bottom = top + textHeight;
    }

    /**
     * Draws the text centred on (x, y), rotated about that point and clipped to the collage's
     * frame rect.
     */
    public final void draw(Canvas canvas, Rect frameRect) {
        canvas.save();
        canvas.clipRect(frameRect);
        canvas.rotate((180.0f * rotation) / (float) Math.PI, x, y);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(text);
        float baseline = y - (metrics.ascent + metrics.descent) / 2.0f;
        canvas.drawText(text, x - width / 2.0f, baseline, paint);
        canvas.restore();
    }

    private void updateScreenSize(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }
}
