// Stand-in for a Google Mobile Ads SDK internal config flag (minified gk): a named switch with its default value.
package com.google.android.gms.internal.ads;

public final class gk {
    public final Object value;

    public gk(Object defaultValue) {
        this.value = defaultValue;
    }

    /** The flag's value. */
    public Object d() {
        return value;
    }
}
