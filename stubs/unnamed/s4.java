// Stand-in: short names of Compose helpers: s4.k = IntOffset(x, y), which packs two ints into one long
// (x in the upper 32 bits); d0 = materialize a modifier; o0 = the index overflow error.
package unnamed;

public final class s4 {
    public static long k(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    public static xk0 d0(Composer composer, UiModifier modifier) {
        return ComposeHelpers.materializeModifier(composer, modifier);
    }

    /** Throws as an index past Integer.MAX_VALUE does. */
    public static void o0() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
