// Stand-in for Compose UI's CanvasDrawScope: its size, centre and draw context.
package unnamed;

public final class CanvasDrawScope {
    public final DrawContext drawContext;

    public CanvasDrawScope(DrawContext drawContext) {
        this.drawContext = drawContext;
    }

    public long getSize() {
        return drawContext.n();
    }

    public long getCenter() {
        return Offset.pack(Size.getWidth(getSize()) / 2.0f, Size.getHeight(getSize()) / 2.0f);
    }
}
