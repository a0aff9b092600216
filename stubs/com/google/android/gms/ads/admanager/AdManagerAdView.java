// Stand-in for the Google Mobile Ads SDK's AdManagerAdView: an empty FrameLayout that never loads an ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import v3.l2_2;

public final class AdManagerAdView extends FrameLayout {
    /** The banner's loader; the stand-in has no ad server, so a load request does nothing. */
    public static final class Loader {
        public void b(l2_2 request) {
        }
    }

    public final Loader h = new Loader();

    public AdManagerAdView(Context context) {
        super(context);
    }

    /** No ad is ever requested, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever shown, so the sizes are not kept. */
    public void setAdSizes(AdSize... adSizes) {
    }

    /** Nothing loaded, nothing to free. */
    public void destroy() {
    }

    /** Nothing running. */
    public void pause() {
    }

    /** Nothing to restart. */
    public void resume() {
    }
}
