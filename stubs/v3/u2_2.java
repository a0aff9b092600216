// Stand-in for the Google Mobile Ads SDK's global settings (minified v3.u2_2): one instance (c()), lock e, request configuration g.
package v3;

import com.google.android.gms.ads.RequestConfiguration;

public final class u2_2 {
    private static final u2_2 instance = new u2_2();

    public final Object e = new Object();
    public RequestConfiguration g;

    private u2_2() {
    }

    public static u2_2 c() {
        return instance;
    }
}
