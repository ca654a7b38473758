// Stand-in for Compose UI's invalidateDraw(node): asks for the node to be drawn again.
package unnamed;

public final class ak0 {
    public static void R(kz0 node) {
        node.drawRequests++;
    }
}
