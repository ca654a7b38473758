// Stand-in: short names of kotlinx-coroutines helpers: i, j, k = the results of a channel send, as
// y70.h0 returns them.
package unnamed;

public final class pf1 {
    /** The element was sent. */
    public static final Object i = new Object();
    /** The channel is closed; nothing was sent. */
    public static final Object j = new Object();
    /** Another sender came first; try again. */
    public static final Object k = new Object();
}
