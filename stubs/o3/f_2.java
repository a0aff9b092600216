// Stand-in for the Google Mobile Ads SDK's AdSize (minified o3.f_2): made from width and height in dp (no ad is shown, so they are not kept); i is the 320x50 banner, k the invalid size.
package o3;

public final class f_2 {
    public static final f_2 i = new f_2(320, 50);
    public static final f_2 k = new f_2(0, 0);

    /** Set for sizes worked out to fit the screen (adaptive banners). */
    public boolean d;

    public f_2(int width, int height) {
    }
}
