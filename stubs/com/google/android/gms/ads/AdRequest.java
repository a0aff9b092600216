// Stand-in for the Google Mobile Ads SDK's AdRequest: holds its request data a.
package com.google.android.gms.ads;

import v3.l2_2;

public class AdRequest {
    public final l2_2 a = new l2_2();
}
