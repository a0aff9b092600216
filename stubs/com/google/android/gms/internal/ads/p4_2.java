// Stand-in for a Google Mobile Ads SDK internal class (minified p4_2) whose statics the app uses: r = save-folder name, s = share source.
package com.google.android.gms.internal.ads;

public final class p4_2 {
    /** Name of the folder under Pictures the app saves into; the launcher sets it. */
    public static String r;
    /** Which screen the share screen was opened from. */
    public static int s;
}
