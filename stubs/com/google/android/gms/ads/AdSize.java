// Stand-in for the Google Mobile Ads SDK's AdSize: made from width and height in dp (no ad is shown, so they are not kept).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    /** Set for sizes worked out to fit the screen (adaptive banners). */
    public boolean d;

    public AdSize(int width, int height) {
    }
}
