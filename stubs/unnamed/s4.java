// Stand-in for Compose UI's IntOffset(x, y) factory: packs two ints into one long (x in the upper 32 bits).
package unnamed;

public final class s4 {
    public static long k(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }
}
