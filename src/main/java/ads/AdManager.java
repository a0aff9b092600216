package ads;

import android.app.Activity;

import androidx.activity.result.c_2;

/**
 * Interstitial glue: callers put what to do after the ad in callback, then call showAd. The ad
 * SDK here is a stand-in with no interstitial, so the callback runs at once.
 */
public final class AdManager {
    public static c_2 callback;

    public static void showAd(Activity activity) {
        callback.g();
    }
}
