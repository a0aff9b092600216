// Stand-in for a Google Mobile Ads SDK internal helper type (minified xp1): only held by the app, never called.
package com.google.android.gms.internal.ads;

public final class xp1 {
}
