// Stand-in for the Google Mobile Ads SDK's AdRequest (minified o3.e_2): holds its request data a.
package o3;

import v3.l2_2;

public class e_2 {
    public final l2_2 a = new l2_2();
}
