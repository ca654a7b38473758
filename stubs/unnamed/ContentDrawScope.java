// Stand-in for Compose UI's ContentDrawScope as a draw modifier gets it, with the canvas draw scope
// it draws through.
package unnamed;

public final class ContentDrawScope {
    public final CanvasDrawScope canvasDrawScope;

    public ContentDrawScope(CanvasDrawScope canvasDrawScope) {
        this.canvasDrawScope = canvasDrawScope;
    }
}
