// Stand-in for Compose UI's lerp of floats.
package unnamed;

public final class MathHelpersKt {
    public static float lerp(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }
}
