// Stand-in for a Google Mobile Ads SDK internal flag table (minified bm): f, "load on a background thread", is off.
package com.google.android.gms.internal.ads;

public final class bm {
    public static final gk f = new gk(Boolean.FALSE);
}
