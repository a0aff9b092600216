// Stand-in for the Google Mobile Ads SDK's background banner-load task (minified p3.f_2): hands the request to the banner's loader.
package p3;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class f_2 implements Runnable {
    public final AdManagerAdView adView;
    public final AdRequest request;

    public f_2(AdManagerAdView adView, int kind, AdRequest request) {
        this.adView = adView;
        this.request = request;
    }

    @Override
    public void run() {
        adView.h.b(request.a);
    }
}
