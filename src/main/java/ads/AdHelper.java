package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Native ad glue. The ad SDK here is a stand-in that delivers no ad, so the container that would
 * hold it collapses to zero height, as the screens do themselves when ads are off.
 */
public final class AdHelper {

    public static void showNativeAd(Activity activity, View large, View slot, NativeAdView adView) {
        collapse(large);
    }

    public static void showNativeAd(View slot, Context context, NativeAdView adView) {
        collapse(slot);
    }

    private static void collapse(View container) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = 0;
        container.setLayoutParams(params);
    }
}
