// Stand-in: short names of Compose helpers: dg0.a = Offset(x, y), which packs two floats into an
// offset; d = a spacer.
package unnamed;

public final class dg0 {
    public static long a(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static void d(Composer composer, UiModifier modifier) {
        Layouts.spacer(composer, modifier);
    }
}
