// Stand-in for the AndroidX core activity-compat helper (minified a0.a_2): asks the platform for runtime permissions.
package a0;

import android.app.Activity;

public final class a_2 {
    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
