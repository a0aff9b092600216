// Stand-in for a Google Mobile Ads SDK internal flag registry (minified rk): O8, "background banner load", is off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class rk {
    public static final gk O8 = new gk(Boolean.FALSE);

    /** Would read remote flag values for this context; the stand-in has none, so defaults stay. */
    public static void a(Context context) {
    }
}
