// Stand-in for a Google Mobile Ads SDK internal string helper (minified fe): appends two strings and returns the text.
package com.google.android.gms.internal.ads;

public final class fe {
    public static String a(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
