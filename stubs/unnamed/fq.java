// Stand-in: short names of kotlinx-coroutines' launch with default arguments (G) and of the
// Compose colour factory (e).
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class fq {
    /** Launches block in scope; bit 0 of defaults means no extra context. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job G(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext used = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, used, CoroutineStart.DEFAULT, block);
    }

    public static long e(long argb) {
        return ComposeKit.color(argb);
    }
}
