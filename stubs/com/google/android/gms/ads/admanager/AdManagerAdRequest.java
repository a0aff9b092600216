// Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest and its Builder.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    public static final class Builder {
    }

    public AdManagerAdRequest(Builder builder) {
    }
}
