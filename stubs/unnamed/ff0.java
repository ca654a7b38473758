// Stand-in for Compose UI's lerp of floats.
package unnamed;

public final class ff0 {
    public static float m(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }
}
