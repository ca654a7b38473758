// Stand-ins for the ripple library's animation pieces: m8 = Animatable<Float> (d = current value),
// y70 = the finish-signal channel (O/h0 = the send calls, pf1 = their results), dz0 = one ripple's
// animation state, t8 = the coroutine body that runs a ripple, wl0/lr/mr = the interaction
// source, colour producer and alpha the node is made with.
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation

interface wl0

interface lr

interface mr

private const val FRAME_MILLIS = 16

class m8(initial: Float) {
    @Volatile private var value = initial

    fun d(): Any = value

    /** Moves the value to [target] over [durationMillis], one step a frame. */
    suspend fun animateTo(target: Float, durationMillis: Int, easing: CubicBezierEasing) {
        val start = value
        val frames = maxOf(1, durationMillis / FRAME_MILLIS)
        for (frame in 1..frames) {
            delay(FRAME_MILLIS.toLong())
            value = start + (target - start) * easing.transform(frame.toFloat() / frames)
        }
    }
}

class y70 {
    private val channel = Channel<Any?>(Channel.CONFLATED)
    private val sends = AtomicLong()

    /** The ticket a send must present: the number of sends so far. */
    fun O(): Long = sends.get()

    /** Sends [element] unless another send took [ticket] first (then pf1.k: try again). */
    fun h0(ticket: Long, element: Any?): Any = when {
        !sends.compareAndSet(ticket, ticket + 1) -> pf1.k
        channel.trySend(element).isClosed -> pf1.j
        else -> pf1.i
    }

    suspend fun receive(): Any? = channel.receive()
}

/**
 * a = centre at the start (null: set at the first draw), b = target radius, c = bounded,
 * d = start radius, e = centre at the end, f = alpha, g = radius progress, h = centre progress,
 * i = finish signal, j = faded in, k = finish requested.
 */
class dz0(@JvmField var a: Offset?, @JvmField val b: Float, @JvmField val c: Boolean) {
    @JvmField var d: Float? = null
    @JvmField var e: Offset? = null
    @JvmField val f = m8(0f)
    @JvmField val g = m8(0f)
    @JvmField val h = m8(0f)
    @JvmField val i = y70()
    @JvmField val j = StateKit.mutableStateOf(false, null)
    @JvmField val k = StateKit.mutableStateOf(false, null)
}

/**
 * Runs [ripple]: fades in while growing and moving to the centre, waits for the finish signal,
 * fades out; then drops it from [node] and asks for a redraw. Made as a compiled suspend lambda is
 * (completion and body index; the ripple body is the only one here).
 */
class t8(
    private val ripple: dz0,
    private val node: ek,
    private val interaction: lv0,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") index: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? = runSuspend(continuation) {
        try {
            coroutineScope {
                launch { ripple.f.animateTo(1f, 75, Easings.linearEasing) }
                launch { ripple.g.animateTo(1f, 225, Easings.linearEasing) }
                launch { ripple.h.animateTo(1f, 225, Easings.linearEasing) }
            }
            ripple.j.value = true
            ripple.i.receive()
            ripple.f.animateTo(0f, 150, Easings.linearEasing)
        } finally {
            node.A.remove(interaction)
            ak0.R(node)
        }
    }
}
