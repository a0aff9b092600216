// Stand-in for the Google Mobile Ads SDK's MobileAds entry point: nothing to initialize, so the listener is called back at once.
package com.google.android.gms.ads;

import android.content.Context;

import t3.c_2;

public final class MobileAds {
    public static void a(Context context, c_2 listener) {
        listener.a();
    }
}
