/*
 * Holds one photo in the collage together with its placement: a centre point, x and y scale
 * factors, an angle in radians, and the axis-aligned rectangle left/top/right/bottom worked out
 * from them. resetPosition and setTransform compute that rectangle from the bitmap size and the
 * scales. They refuse any placement that fails a 100 px margin test against the screen extents set
 * by updateScreenSize. draw paints the bitmap into the rectangle, rotated about its centre and
 * optionally clipped and framed, while containsPoint hit-tests against the clip path or the
 * rectangle. The constructor and resetPosition both call updateScreenSize first, so the margin
 * tests always have screen extents to check against.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;

public final class CollageItem {
    public final Bitmap bitmap;
    public int bitmapHeight;
    public int bitmapWidth;
    public float bottom;
    public float scaleY;
    public float top;
    public boolean bordered;
    /**
     * How far, in pixels, the white frame drawn when bordered reaches past each edge of the photo
     * rectangle.
     */
    public final int borderWidth;
    /**
     * Used by draw and containsPoint only while clipEnabled is true.
     */
    public Path clipPath;
    public boolean clipEnabled;
    public float scaleX;
    /**
     * Rotation in radians; draw converts it to degrees for Canvas.rotate.
     */
    public float angle;
    public float left;
    /**
     * When set, a double tap on this item skips the edit dialog and shows the remove prompt
     * instead.
     */
    public boolean locked;
    /**
     * True until the first resetPosition, which then centres the item and sizes it from the screen
     * instead of keeping its last placement.
     */
    public boolean needsInit;
    public final Paint paint;
    public float right;
    public int screenWidth;
    public int screenHeight;
    /**
     * MultiTouchController.applyTransform points this at the controller's own TransformState
     * object, so the two share one instance.
     */
    public TransformState transformState;
    public String value;
    /**
     * Centre of the item; left/right and top/bottom are placed symmetrically around it.
     */
    public float currentX;
    public float currentY;

    /**
     * Target values for a gesture. The valid flags say which parts the gesture may change: uniform
     * scale, separate x/y scale, or angle.
     */
    public static final class TransformState {
        public float angle;
        public boolean angleValid;
        public float scale;
        public float scaleX;
        public float scaleY;
        public boolean scaleValid;
        public boolean spanValid;
        public float x;
        public float y;

        /**
         * Stores every value as given, except that a zero scale, scaleX or scaleY is replaced by
         * 1. This keeps the ratios built from them in loadTransform non-zero.
         */
        public final void setState(float x, float y, boolean scaleValid, float scale, boolean spanValid, float scaleX, float scaleY, boolean angleValid, float angle) {
            this.x = x;
            this.y = y;
            this.scaleValid = scaleValid;
            if (scale == 0.0f) {
                scale = 1.0f;
            }
            this.scale = scale;
            this.spanValid = spanValid;
            if (scaleX == 0.0f) {
                scaleX = 1.0f;
            }
            this.scaleX = scaleX;
            if (scaleY == 0.0f) {
                scaleY = 1.0f;
            }
            this.scaleY = scaleY;
            this.angleValid = angleValid;
            this.angle = angle;
        }
    }

    /**
     * The screen size is read at once so the margin tests have extents even before the first
     * resetPosition, which does the real sizing because needsInit starts true.
     */
    public CollageItem(Bitmap bitmap, Resources resources) {
        Paint paint = new Paint();
        this.paint = paint;
        this.borderWidth = 5;
        this.clipEnabled = true;
        this.bitmap = bitmap;
        this.needsInit = true;
        updateScreenSize(resources);
    }

    /**
     * Draws the bitmap stretched into the current rectangle, rotated by angle around the
     * rectangle's centre. The canvas state is saved first so the clip and rotation are undone by
     * restore afterwards.
     */
    public final void draw(Canvas canvas) {
        canvas.save();
        float centerX = (this.right + this.left) / 2.0f;
        float centerY = (this.bottom + this.top) / 2.0f;
        // With no bitmap, the canvas is pointed at a new blank 240×320 bitmap and nothing is
        // drawn.
        if (this.bitmap == null) {
            canvas.setBitmap(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
            return;
        }
        Rect rect = new Rect((int) this.left, (int) this.top, (int) this.right, (int) this.bottom);
        // The clip is applied before the rotation, so the clip path stays in unrotated screen
        // coordinates while the photo turns inside it.
        if (this.clipEnabled && this.clipPath != null) {
            canvas.clipPath(this.clipPath);
        }
        canvas.translate(centerX, centerY);
        // Radians to degrees: an angle of π/2 becomes 90.
        canvas.rotate((180.0f * this.angle) / (float) Math.PI);
        canvas.translate(-centerX, -centerY);
        // The frame is drawn before the photo, so the photo covers its middle and only a
        // borderWidth-wide white edge shows.
        if (this.bordered) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(new Rect(((int) this.left) - this.borderWidth, ((int) this.top) - this.borderWidth, ((int) this.right) + this.borderWidth, ((int) this.bottom) + this.borderWidth), paint);
        }
        Paint paint2 = new Paint();
        paint2.setStrokeWidth(20.0f);
        paint2.setColor(Color.GRAY);
        // A null source rectangle draws the whole bitmap, scaled to fit rect.
        canvas.drawBitmap(this.bitmap, (Rect) null, rect, this.paint);
        canvas.restore();
    }

    /**
     * With clipping on, the test follows the exact clip-path shape. Otherwise it checks the
     * unrotated rectangle, edges inclusive. In the path case, x and y are truncated to int before
     * testing.
     */
    public final boolean containsPoint(float x, float y) {
        if (this.clipEnabled) {
            Region region = new Region();
            RectF rectF = new RectF();
            this.clipPath.computeBounds(rectF, true);
            // Region.setPath needs a clipping region; using the path's own bounding box keeps the
            // whole path inside it.
            region.setPath(this.clipPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            return region.contains((int) x, (int) y);
        }
        return x >= this.left && x <= this.right && y >= this.top && y <= this.bottom;
    }

    /**
     * Re-reads the screen extents, then places the item through setTransform with angle 0. If
     * setTransform rejects the placement, the previous rectangle stays as it was.
     */
    public final void resetPosition(Resources resources) {
        float x;
        float y;
        float newScaleX;
        float newScaleY;
        updateScreenSize(resources);
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
        if (this.needsInit) {
            x = this.screenWidth / 2;
            y = this.screenHeight / 2;
            // Scales the bitmap so its longer side becomes 30% of the longer screen side's ratio,
            // plus 0.2. For example, a 1080×1920 screen and a 4000×3000 bitmap give 1920/4000 =
            // 0.48, then 0.48 × 0.3 + 0.2 = 0.344 on both axes.
            newScaleX = (float) ((float) Math.max(this.screenWidth, this.screenHeight) / Math.max(this.bitmapWidth, this.bitmapHeight) * 1.0d * 0.3d + 0.2d);
            this.needsInit = false;
            newScaleY = newScaleX;
        } else {
            x = this.currentX;
            newScaleX = this.scaleX;
            newScaleY = this.scaleY;
            // Keep the item at least partly on screen
            if (this.right < 100.0f) {
                x = 100.0f;
            } else if (this.left > this.screenWidth - 100.0f) {
                x = this.screenWidth - 100.0f;
            }
            if (this.bottom < 100.0f) {
                y = 100.0f;
            } else if (this.top > this.screenHeight - 100.0f) {
                y = this.screenHeight - 100.0f;
            } else {
                y = this.currentY;
            }
        }
        setTransform(x, y, newScaleX, newScaleY, 0.0f);
    }

    /**
     * Places the item from explicit edges and resets scale to 1 and angle to 0. The same margin
     * test as setTransform applies, and a rejected placement changes nothing.
     */
    public final void setBounds(float x, float y, float left, float right, float top, float bottom) {
        float newLeft;
        float newTop;
        float newRight;
        // Both half extents are multiplied by 0, so they are zero.
        float halfWidth = 0.0f * (this.bitmapWidth / 2);
        float halfHeight = 0.0f * (this.bitmapHeight / 2);
        // When all four edges are zero, the rectangle is built around (x, y) from those zero half
        // extents, which collapses it to that point. Otherwise the given edges are used as they
        // are.
        if (left == 0.0f && right == 0.0f && top == 0.0f && bottom == 0.0f) {
            newLeft = x - halfWidth;
            newTop = y - halfHeight;
            newRight = x + halfWidth;
            bottom = y + halfHeight;
        } else {
            newLeft = left;
            newTop = top;
            newRight = right;
        }
        if (newLeft > this.screenWidth - 100.0f || newRight < 100.0f || newTop > this.screenHeight - 100.0f || bottom < 100.0f) {
            return;
        }
        this.currentX = x;
        this.currentY = y;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.angle = 0.0f;
        this.left = newLeft;
        this.top = newTop;
        this.right = newRight;
        this.bottom = bottom;
    }

    /**
     * Builds the rectangle around (x, y) from half the bitmap size times each scale. Half the size
     * uses integer division, so 101 px becomes 50. For example, centre 540 and width 800 at scale
     * 0.5 give half 200, so left is 340 and right is 740. Returns whether the placement was
     * accepted.
     */
    public final boolean setTransform(float x, float y, float scaleX, float scaleY, float angle) {
        float halfWidth = (this.bitmapWidth / 2) * scaleX;
        float halfHeight = (this.bitmapHeight / 2) * scaleY;
        float newLeft = x - halfWidth;
        float newTop = y - halfHeight;
        float newRight = x + halfWidth;
        float newBottom = y + halfHeight;
        // Rejects placements with the left edge beyond screenWidth − 100 or the right edge
        // under 100, and likewise for top and bottom on screenHeight. On rejection nothing
        // changes and false is returned.
        if (newLeft > this.screenWidth - 100.0f || newRight < 100.0f || newTop > this.screenHeight - 100.0f || newBottom < 100.0f) {
            return false;
        }
        this.currentX = x;
        this.currentY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // The angle is only stored; the rectangle and the margin test ignore rotation.
        this.angle = angle;
        this.left = newLeft;
        this.top = newTop;
        this.right = newRight;
        this.bottom = newBottom;
        return true;
    }

    /**
     * Runs before each placement in resetPosition, so a change of orientation changes the margins
     * that later setTransform calls test against.
     */
    public final void updateScreenSize(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // In landscape the width is the larger dimension, otherwise the smaller. screenWidth is
        // the x extent and screenHeight the y extent in the bounds checks.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            this.screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            this.screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }
}
