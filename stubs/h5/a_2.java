// Stand-in for Material's shared animation interpolators (minified h5.a_2): the linear one.
package h5;

import android.view.animation.LinearInterpolator;

public final class a_2 {
    public static final LinearInterpolator a = new LinearInterpolator();
}
