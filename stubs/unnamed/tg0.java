// Stand-in for Kotlin's ranges helpers: coerceIn for ints.
package unnamed;

public final class tg0 {
    public static int e(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }
}
