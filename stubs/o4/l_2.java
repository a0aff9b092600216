// Stand-in for the Google Play services precondition helper (minified o4.l_2): b(message) fails off the main thread.
package o4;

import android.os.Looper;

public final class l_2 {
    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
