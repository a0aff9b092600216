// Stand-in for the Google Mobile Ads SDK's client singleton (minified v3.r_2): d is the instance, c reads config flags.
package v3;

import com.google.android.gms.internal.ads.gk;

public final class r_2 {
    /** Reads a flag's current value; the stand-in has no remote values, so it is the flag's default. */
    public static final class FlagReader {
        public Object a(gk flag) {
            return flag.d();
        }
    }

    public static final r_2 d = new r_2();

    public final FlagReader c = new FlagReader();

    private r_2() {
    }
}
