// Stand-in for Compose foundation's PressInteraction.Press: a press at a position (a packed offset).
package unnamed;

public final class lv0 {
    public final long a;

    public lv0(long pressPosition) {
        this.a = pressPosition;
    }
}
