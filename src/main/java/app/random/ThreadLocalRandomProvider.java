/*
 * Kotlin Random whose platform implementation is the calling thread's ThreadLocalRandom.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        // The generator is fetched on each getImpl call rather than stored, so callers on
        // different threads each use their own instance.
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        // If current() returned null, this throws with a message naming current().
        Intrinsics.checkNotNullExpressionValue(threadLocalRandomCurrent, "current()");
        return threadLocalRandomCurrent;
    }
}
