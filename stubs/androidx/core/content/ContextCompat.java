// Stand-in for AndroidX core's ContextCompat: checks one permission with the platform.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
