// Stand-in for the Google Mobile Ads SDK's ad-manager AdRequest (minified p3.a_2) and its builder a_3.
package p3;

import o3.e_2;

public final class a_2 extends e_2 {
    public static final class a_3 {
    }

    public a_2(a_3 builder) {
    }
}
