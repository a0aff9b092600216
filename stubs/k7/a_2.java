// Stand-in for Kotlin's platform random base (minified k7.a_2): subclasses hand out the java.util.Random to use.
package k7;

import java.util.Random;

public abstract class a_2 {
    public abstract Random b();
}
