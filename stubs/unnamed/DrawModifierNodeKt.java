// Stand-in for Compose UI's invalidateDraw(node): asks for the node to be drawn again.
package unnamed;

public final class DrawModifierNodeKt {
    public static void invalidateDraw(RippleNode node) {
        node.drawRequests++;
    }
}
