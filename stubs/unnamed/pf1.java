// Stand-in: short names of Compose and kotlinx-coroutines helpers: J = a composable lambda; i, j, k =
// the results of a channel send, as y70.h0 returns them.
package unnamed;

public final class pf1 {
    /** The element was sent. */
    public static final Object i = new Object();
    /** The channel is closed; nothing was sent. */
    public static final Object j = new Object();
    /** Another sender came first; try again. */
    public static final Object k = new Object();

    public static bl J(int key, Object body, Composer composer) {
        return ComposeCache.lambda(key, body, composer);
    }
}
