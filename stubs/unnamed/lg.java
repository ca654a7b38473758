// Stand-in for Compose UI's CanvasDrawScope: its size (b), centre (Q) and draw context (e).
package unnamed;

public final class lg {
    public final db e;

    public lg(db drawContext) {
        this.e = drawContext;
    }

    public long b() {
        return e.n();
    }

    public long Q() {
        return Offset.pack(Size.getWidth(b()) / 2.0f, Size.getHeight(b()) / 2.0f);
    }
}
