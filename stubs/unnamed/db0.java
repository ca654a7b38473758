// Stand-in for Compose UI's ContentDrawScope as a draw modifier gets it; d = the canvas draw scope.
package unnamed;

public final class db0 {
    public final lg d;

    public db0(lg scope) {
        this.d = scope;
    }
}
