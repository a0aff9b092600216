// Stand-in for the Google Mobile Ads SDK's background banner-load task (minified p3.f_2): hands the request to the banner's loader.
package p3;

import o3.e_2;

public final class f_2 implements Runnable {
    public final b_2 adView;
    public final e_2 request;

    public f_2(b_2 adView, int kind, e_2 request) {
        this.adView = adView;
        this.request = request;
    }

    @Override
    public void run() {
        adView.h.b(request.a);
    }
}
