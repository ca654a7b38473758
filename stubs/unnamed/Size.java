// Stand-in for Compose UI's Size: width and height packed in one long (width in the upper 32 bits).
package unnamed;

public final class Size {
    public final long packedValue;

    public Size(long packedValue) {
        this.packedValue = packedValue;
    }

    /** Packs width and height into a size's long. */
    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }

    /** The width of a packed size. */
    public static float getWidth(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /** The height of a packed size. */
    public static float getHeight(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
