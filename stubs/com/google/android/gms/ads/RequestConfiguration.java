// Stand-in for the Google Mobile Ads SDK's RequestConfiguration: made from test device ids; no ad is requested, so it keeps nothing.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    public RequestConfiguration(List<String> testDeviceIds) {
    }
}
