// Stand-in for Compose UI's DrawScope.drawCircle with default arguments (filled, full alpha).
package unnamed;

public final class su {
    public static void B(db0 draw, long color, float radius, long center, Object style, int defaults) {
        draw.d.e.j().drawCircle(center, radius, color);
    }
}
