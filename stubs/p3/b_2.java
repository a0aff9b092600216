// Stand-in for the Google Mobile Ads SDK's banner view (minified p3.b_2): an empty FrameLayout that never loads an ad.
package p3;

import android.content.Context;
import android.widget.FrameLayout;

import o3.f_2;
import v3.l2_2;

public final class b_2 extends FrameLayout {
    /** The banner's loader; the stand-in has no ad server, so a load request does nothing. */
    public static final class Loader {
        public void b(l2_2 request) {
        }
    }

    public final Loader h = new Loader();

    public b_2(Context context) {
        super(context);
    }

    /** No ad is ever requested, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever shown, so the sizes are not kept. */
    public void setAdSizes(f_2... adSizes) {
    }

    /** Destroy: nothing loaded, nothing to free. */
    public void a() {
    }

    /** Pause: nothing running. */
    public void c() {
    }

    /** Resume: nothing to restart. */
    public void d() {
    }
}
