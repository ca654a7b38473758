package unnamed;

import java.util.Random;

/**
 * Abstract random base whose subclasses supply the backing java.util.Random.
 */
public abstract class RandomSource extends BaseRandom {
    public abstract Random getRandom();

    public RandomSource() {
        super(0);
    }
}
