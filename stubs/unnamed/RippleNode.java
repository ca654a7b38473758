// Stand-in for the ripple library's node base (RippleNode). It keeps only what the ripple node
// reads: r = bounded, and the coroutine scope the owner gives it when it attaches. The part that
// feeds presses in (and reads the source, radius, colour and alpha) is left out.
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public abstract class RippleNode {
    public final boolean r;
    /** Set by the owner on attach. */
    public CoroutineScope scope;
    /** How many redraws were asked for (DrawModifierNodeKt.invalidateDraw). */
    public int drawRequests;

    public RippleNode(InteractionSource interactionSource, boolean bounded, float radius, ColorProducer color, RippleAlpha rippleAlpha) {
        this.r = bounded;
    }

    /** The node's coroutine scope. */
    public final CoroutineScope getCoroutineScope() {
        if (scope == null) {
            throw new IllegalStateException("node is not attached");
        }
        return scope;
    }

    /** Adds a ripple for a press. */
    public abstract void addRipple(PressInteraction interaction, long size, float targetRadius);

    /** Draws the ripples. */
    public abstract void drawRipples(ContentDrawScope draw);

    /** Finishes the ripple of a press. */
    public abstract void removeRipple(PressInteraction interaction);

    /** Drops every ripple. */
    public abstract void t0();
}
