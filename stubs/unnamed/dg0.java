// Stand-in for Compose UI's Offset(x, y) factory: packs two floats into an offset.
package unnamed;

public final class dg0 {
    public static long a(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
