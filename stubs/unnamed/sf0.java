// Stand-in: short names of Compose helpers: sf0.d = Size(width, height), which packs two floats into a
// size; g = the switch colours for an accent.
package unnamed;

public final class sf0 {
    public static long d(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }

    public static SwitchColors g(long accent, Composer composer) {
        return StateKit.accentColors(accent, composer);
    }
}
