// Stand-in for one SpinKit spinner style drawable (minified n3.o): paints a filled circle centred in its bounds.
package n3;

import android.graphics.Canvas;
import android.graphics.Rect;

import m3.g_2;

public class o extends g_2 {
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }
}
