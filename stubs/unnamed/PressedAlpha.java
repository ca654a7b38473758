// Stand-in for the ripple's pressed alpha read as the node calls it; the node has the value (0.1)
// inlined and drops what this returns.
package unnamed;

public final class PressedAlpha {
    public static float current() {
        return 0.1f;
    }
}
