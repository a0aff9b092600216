/*
 * Holds a bitmap with a bounding rectangle and a center point computed from a given point, plus a
 * paint and the mutable fields number and filled.
 */
package collage.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ImageSticker {
	
	public final RectF bounds = new RectF();
	public final Bitmap bitmap;
	public final float centerX;
	public final float centerY;
	public final Paint paint = new Paint();
	public int number = 0;
	public boolean filled = false;
	
	public ImageSticker(Bitmap bitmap, float x, float y) {
		Matrix matrix = new Matrix();
		new Matrix();
		this.bitmap = bitmap;
		// The bounds reach a full bitmap width and height on each side of (x, y): a 100x60 bitmap
		// at (200, 150) gives (100, 90, 300, 210), twice the bitmap's size.
		float left = x-bitmap.getWidth();
		float top = y-bitmap.getHeight();
		bounds.set(left, top,
				  x+bitmap.getWidth(),
				  y+bitmap.getHeight());
		// In the same example centerX, centerY are 150, 120, half a bitmap up and left of (x, y),
		// not the middle of bounds.
		this.centerX = x-bitmap.getWidth()/2.0F;
		this.centerY = y-bitmap.getHeight()/2.0F;
		matrix.reset();
		matrix.postTranslate(left, top);
	}
}
