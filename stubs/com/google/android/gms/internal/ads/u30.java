// Stand-in for a Google Mobile Ads SDK internal holder (minified u30) of the shared helper b.
package com.google.android.gms.internal.ads;

public final class u30 {
    public static final xp1 b = new xp1();
}
