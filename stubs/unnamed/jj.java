// Stand-in for Compose UI's Color companion helpers. A colour is a long holding the sRGB ARGB
// value in its upper 32 bits.
package unnamed;

public final class jj {
    /** The colour with its alpha replaced. */
    public static long b(float alpha, long color) {
        long a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (color & ~(0xffL << 56)) | (a << 56);
    }

    /** The colour's alpha, 0 to 1. */
    public static float d(long color) {
        return ((color >>> 56) & 0xff) / 255f;
    }
}
