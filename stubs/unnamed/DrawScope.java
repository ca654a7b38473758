// Stand-in for Compose UI's DrawScope.drawCircle with default arguments (filled, full alpha).
package unnamed;

public final class DrawScope {
    public static void drawCircle(ContentDrawScope draw, long color, float radius, long center, Object style, int defaults) {
        draw.canvasDrawScope.drawContext.j().drawCircle(center, radius, color);
    }
}
