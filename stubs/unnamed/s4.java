// Stand-in: short names of Compose helpers: s4.k = IntOffset(x, y), which packs two ints into one long
// (x in the upper 32 bits).
package unnamed;

public final class s4 {
    public static long k(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }
}
