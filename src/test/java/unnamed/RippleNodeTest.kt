package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner


// Under Robolectric: coroutine exceptions in debug mode load android.os.Build, which only the sandbox can initialise.
@RunWith(RobolectricTestRunner::class)
class RippleNodeTest {
    private val size = Size.pack(200f, 100f)
    private val canvas = RecordingCanvas()
    private val draw = ContentDrawScope(CanvasDrawScope(DrawContext(canvas, size)))

    private fun ripples(node: CommonRippleNode) = buildList { node.A.forEachValue { add(it) } }

    private fun drawn(node: CommonRippleNode): List<String> {
        canvas.ops.clear()
        node.drawRipples(draw)
        return canvas.ops.toList()
    }

    private suspend fun waitUntil(done: () -> Boolean) = withTimeout(5000) { while (!done()) delay(5) }

    @Test
    fun boundedRipplesPressDrawFinishReleaseAndReset() = runBlocking {
        val job = Job()
        val node = CommonRippleNode(null, true, 0f, null, null).apply { scope = CoroutineScope(coroutineContext + job) }
        val first = PressInteraction(Offset.pack(20f, 30f))
        node.addRipple(first, size, 80f)
        val ripple = ripples(node).single()
        assertEquals(Offset.pack(20f, 30f), ripple.a!!.packedValue)
        // Before the animation runs: start radius 0.3 x 200, at the press, not yet faded in.
        assertEquals(listOf("save", "clip 0.0 0.0 200.0 100.0", "circle 20.0 30.0 r=${200 * 0.3f} #0", "restore"), drawn(node))

        waitUntil { ripple.j.value == true }
        // Faded in to the pressed alpha (0.1), grown to the target radius, moved to the middle.
        assertEquals(listOf("save", "clip 0.0 0.0 200.0 100.0", "circle 100.0 50.0 r=80.0 #1a000000", "restore"), drawn(node))
        assertTrue(node.drawRequests > 0)

        val second = PressInteraction(Offset.pack(50f, 50f))
        node.addRipple(second, size, 80f)
        assertEquals(true, ripple.k.value)
        val next = ripples(node).single { it !== ripple }
        assertEquals(2, drawn(node).count { it.startsWith("circle") })
        // The finished ripple fades out and leaves; the new one stays.
        waitUntil { ripple !in ripples(node) }
        assertEquals(listOf(next), ripples(node))

        node.removeRipple(PressInteraction(0L))
        node.removeRipple(second)
        assertEquals(true, next.k.value)
        // Released, the ripple stays and is drawn while it fades out, then leaves.
        assertEquals(1, drawn(node).count { it.startsWith("circle") })
        waitUntil { ripples(node).isEmpty() }

        repeat(10) { node.addRipple(PressInteraction(Offset.pack(it.toFloat(), 0f)), size, 80f) }
        assertEquals(10, ripples(node).size)
        assertEquals(10, drawn(node).count { it.startsWith("circle") })
        node.t0()
        assertTrue(ripples(node).isEmpty())
        assertEquals(emptyList<String>(), drawn(node))
        job.cancel()
    }

    @Test
    fun unboundedRippleStartsAtTheCentreWithoutClip() = runBlocking {
        val job = Job()
        val node = CommonRippleNode(null, false, 0f, null, null).apply { scope = CoroutineScope(coroutineContext + job) }
        node.addRipple(PressInteraction(Offset.pack(20f, 30f)), size, 80f)
        assertEquals(listOf("circle 100.0 50.0 r=${200 * 0.3f} #0"), drawn(node))
        assertFalse(ripples(node).single().c)
        job.cancel()
    }
}
