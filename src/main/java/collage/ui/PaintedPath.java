/*
 * Pairs a Path with the Paint to draw it with; both references are fixed at construction.
 */
package collage.ui;

import android.graphics.Paint;
import android.graphics.Path;

public final class PaintedPath {
	public final Path path;
	public final Paint paint;
	
	public PaintedPath(Path path, Paint paint) {
		this.path = path;
		this.paint = paint;
	}
	
}
