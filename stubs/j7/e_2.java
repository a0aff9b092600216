// Stand-in for Kotlin's intrinsics helper (minified j7.e_2): null checks on values handed over.
package j7;

public final class e_2 {
    /** Throws when the value named by expression is null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
