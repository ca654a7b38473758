// Stand-in for Compose UI's Size(width, height) factory: packs two floats into a size.
package unnamed;

public final class sf0 {
    public static long d(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }
}
