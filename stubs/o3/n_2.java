// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (minified o3.n_2): the test device ids it was made with.
package o3;

import java.util.List;

public final class n_2 {
    public final List<String> testDeviceIds;

    public n_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
