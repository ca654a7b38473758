// Stand-in: short names of the colour companion (ColorValue): c = Gray, b = withAlpha, d = alpha.
package unnamed;

public final class jj {
    public static final long c = ColorValue.Gray;

    public static long b(float alpha, long color) {
        return ColorValue.withAlpha(alpha, color);
    }

    public static float d(long color) {
        return ColorValue.alpha(color);
    }
}
