/*
 * Returns the calling thread's ThreadLocalRandom as its Random, so each thread uses its own
 * generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSource extends RandomBase {
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        current.getClass();
        return current;
    }

    public RandomSource() {
        super(0);
    }
}
