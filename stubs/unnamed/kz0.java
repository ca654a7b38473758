// Stand-in for the ripple library's node base (RippleNode). It keeps only what the ripple node
// reads: r = bounded, and the coroutine scope the owner gives it when it attaches. The part that
// feeds presses in (and reads the source, radius, colour and alpha) is left out.
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public abstract class kz0 {
    public final boolean r;
    /** Set by the owner on attach. */
    public CoroutineScope scope;
    /** How many redraws were asked for (ak0.R). */
    public int drawRequests;

    public kz0(wl0 interactionSource, boolean bounded, float radius, lr color, mr rippleAlpha) {
        this.r = bounded;
    }

    /** The node's coroutine scope. */
    public final CoroutineScope o0() {
        if (scope == null) {
            throw new IllegalStateException("node is not attached");
        }
        return scope;
    }

    /** Adds a ripple for a press. */
    public abstract void A0(lv0 interaction, long size, float targetRadius);

    /** Draws the ripples. */
    public abstract void B0(db0 draw);

    /** Finishes the ripple of a press. */
    public abstract void D0(lv0 interaction);

    /** Drops every ripple. */
    public abstract void t0();
}
