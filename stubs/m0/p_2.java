// Stand-in for AndroidX core's accessibility view command (minified m0.p_2): performs an action on a view.
package m0;

import android.view.View;

public interface p_2 {
    boolean a(View view);
}
