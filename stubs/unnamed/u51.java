// Stand-in for Compose UI's Size: width and height packed in one long (width in the upper 32 bits).
package unnamed;

public final class u51 {
    public final long a;

    public u51(long packed) {
        this.a = packed;
    }

    /** The width of a packed size. */
    public static float d(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /** The height of a packed size. */
    public static float b(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
