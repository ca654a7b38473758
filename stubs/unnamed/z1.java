// Stand-in for Compose UI's DrawTransform of a draw context; e = the draw context it acts on.
package unnamed;

public final class z1 {
    public final db e;

    public z1(db drawContext) {
        this.e = drawContext;
    }
}
