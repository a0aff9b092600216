// Stand-in for the AndroidX core context-compat helper (minified b0.a_2): checks one permission with the platform.
package b0;

import android.content.Context;

public final class a_2 {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
