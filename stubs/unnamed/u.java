// Stand-in for the ripple's alpha read as the node calls it; the node has its pressed alpha (0.1)
// inlined and drops the value.
package unnamed;

public final class u {
    public static float a() {
        return 0.1f;
    }
}
