// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (minified o3.n_2): made from test device ids; no ad is requested, so it keeps nothing.
package o3;

import java.util.List;

public final class n_2 {
    public n_2(List<String> testDeviceIds) {
    }
}
