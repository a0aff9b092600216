package app.random;

import j7.e_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import k7.a_2;

public final class ThreadLocalRandomProvider extends a_2 {
    @Override // k7.a_2
    public final Random b() {
        // The instance belongs to the calling thread, so it should not be stored and shared across
        // threads.
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        e_2.d(threadLocalRandomCurrent, "current()");
        return threadLocalRandomCurrent;
    }
}
