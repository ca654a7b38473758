// Stand-in for Compose foundation's PressInteraction.Press: a press at a position (a packed offset).
package unnamed;

public final class PressInteraction {
    public final long pressPosition;

    public PressInteraction(long pressPosition) {
        this.pressPosition = pressPosition;
    }
}
