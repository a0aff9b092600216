// Stand-in for AndroidX core's window-insets animation compat (minified l0.a1_2): its type mask and fraction, and the callback base b_2.
package l0;

import java.util.List;

public final class a1_2 {
    /** What the animation is: which insets types it moves (c()) and how far it has got (b()). */
    public static final class e_2 {
        public final int typeMask;
        public float fraction;

        public e_2(int typeMask) {
            this.typeMask = typeMask;
        }

        public float b() {
            return fraction;
        }

        public int c() {
            return typeMask;
        }
    }

    /** Called with the current insets and the running animations on each animation step. */
    public abstract static class b_2 {
        public abstract i1_2 a(i1_2 insets, List<a1_2> runningAnimations);
    }

    public final e_2 a;

    public a1_2(int typeMask) {
        this.a = new e_2(typeMask);
    }
}
