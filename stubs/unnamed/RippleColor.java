// Stand-in for the ripple's colour producer as the node calls it: the content colour, opaque black.
package unnamed;

public final class RippleColor {
    public static long current() {
        return 0xff000000L;
    }
}
