// Stand-in for Compose UI's DrawTransform of a draw context, holding the draw context it acts on.
package unnamed;

public final class DrawTransform {
    public final DrawContext drawContext;

    public DrawTransform(DrawContext drawContext) {
        this.drawContext = drawContext;
    }
}
