// Stand-in for AndroidX core's window-insets compat type (minified l0.i1_2): only passed through by callers.
package l0;

public final class i1_2 {
}
