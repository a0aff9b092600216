// Stand-in for AndroidX core's WindowInsetsCompat: only passed through by callers.
package androidx.core.view;

public final class WindowInsetsCompat {
}
