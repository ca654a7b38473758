// Stand-in for Compose UI's Offset: two floats packed in one long (x in the upper 32 bits).
package unnamed;

public final class go0 {
    public final long a;

    public go0(long packed) {
        this.a = packed;
    }

    /** The x of a packed offset. */
    public static float d(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /** The y of a packed offset. */
    public static float e(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
