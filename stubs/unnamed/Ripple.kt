// Stand-ins for the ripple library's animation pieces: Animatable<Float> (d = current value), the
// finish-signal channel (BufferedChannel: its ticketed send and that send's results), one ripple's
// animation state (RippleAnimation), the coroutine body that runs a ripple (AnimateRipple), and the
// interaction source, colour producer and alpha the node is made with.
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation

interface InteractionSource

interface ColorProducer

interface RippleAlpha

private const val FRAME_MILLIS = 16

class Animatable(initial: Float) {
    @Volatile private var value = initial

    /** The current value. */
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

class BufferedChannel {
    private val channel = Channel<Any?>(Channel.CONFLATED)
    private val sends = AtomicLong()

    /** The ticket a send must present: the number of sends so far. */
    fun ticket(): Long = sends.get()

    /** Sends [element] unless another send took [ticket] first (then TRY_AGAIN). */
    fun trySend(ticket: Long, element: Any?): Any = when {
        !sends.compareAndSet(ticket, ticket + 1) -> TRY_AGAIN
        channel.trySend(element).isClosed -> CLOSED
        else -> SENT
    }

    suspend fun receive(): Any? = channel.receive()

    companion object {
        /** The element was sent. */
        @JvmField val SENT = Any()

        /** The channel is closed; nothing was sent. */
        @JvmField val CLOSED = Any()

        /** Another sender came first; try again. */
        @JvmField val TRY_AGAIN = Any()
    }
}

/**
 * One ripple: a = centre at the start (null: set at the first draw), b = target radius, c = bounded,
 * d = start radius, e = centre at the end, f = alpha, g = radius progress, h = centre progress,
 * i = finish signal, j = faded in, k = finish requested.
 */
class RippleAnimation(@JvmField var a: Offset?, @JvmField val b: Float, @JvmField val c: Boolean) {
    @JvmField var d: Float? = null
    @JvmField var e: Offset? = null
    @JvmField val f = Animatable(0f)
    @JvmField val g = Animatable(0f)
    @JvmField val h = Animatable(0f)
    @JvmField val i = BufferedChannel()
    @JvmField val j = StateKit.mutableStateOf(false, null)
    @JvmField val k = StateKit.mutableStateOf(false, null)
}

/**
 * Runs [ripple]: fades in while growing and moving to the centre, waits for the finish signal,
 * fades out; then drops it from [node] and asks for a redraw. Made as a compiled suspend lambda is
 * (completion and body index; the ripple body is the only one here).
 */
class AnimateRipple(
    private val ripple: RippleAnimation,
    private val node: CommonRippleNode,
    private val interaction: PressInteraction,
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
            DrawModifierNodeKt.invalidateDraw(node)
        }
    }
}
