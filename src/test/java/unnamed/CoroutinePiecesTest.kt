/*
 * Checks DensityWrapper, DelayEmitter and WorkerLaunch against small fakes: a reflective Density
 * proxy that logs each call and answers from the member's name, a renderer that keeps its
 * arguments, and a Worker that reports its index and thread. The gate test runs suspendAndReset
 * and awaitFlag on runBlocking's single thread.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy


// Under Robolectric: coroutine exceptions in debug mode load android.os.Build, which only the sandbox can initialise.
@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    /**
     * Each entry is the member name followed by its argument list, so a call with 2.5 is logged as
     * the name then [2.5].
     */
    private val calls = mutableListOf<String>()

    /** A density that records each call and answers from the member's name. */
    private val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Density::class.java)) { _, method, args ->
        calls += method.name + (args ?: emptyArray()).toList()
        // Int results are the name's length, longs its hash, others the length plus 0.5.
        when (method.returnType) {
            Int::class.javaPrimitiveType -> method.name.length
            Long::class.javaPrimitiveType -> method.name.hashCode().toLong()
            else -> method.name.length + 0.5f
        }
    } as Density

    @Test
    fun densityWrapperForwardsEveryConversion() {
        val wrapper = DensityWrapper(delegate)
        val members = Density::class.java.methods
        // getValue throws for any other parameter type, so only members taking floats, ints and
        // longs can be checked.
        val samples = mapOf<Class<*>?, Any>(Float::class.javaPrimitiveType to 2.5f, Int::class.javaPrimitiveType to 3, Long::class.javaPrimitiveType to 4L)
        for (member in members) {
            val args = member.parameterTypes.map { samples.getValue(it) }
            calls.clear()
            val expected = member.invoke(delegate, *args.toTypedArray())
            assertEquals(member.name, expected, member.invoke(wrapper, *args.toTypedArray()))
            // Entry 0 is the direct call, entry 1 the wrapper's forward; equal entries mean the
            // same member with the same arguments.
            assertEquals(calls[0], calls[1])
        }
    }

    @Test
    fun awaitFlagWaitsWhileTheGateIsHeld() = runBlocking {
        val wrapper = DensityWrapper(delegate)
        wrapper.hasPending = true
        wrapper.isBusy = true
        wrapper.suspendAndReset()
        assertTrue(wrapper.gate.isLocked)
        assertFalse(wrapper.hasPending || wrapper.isBusy)

        val waiting = async { wrapper.awaitFlag() }
        // runBlocking has one thread, so only this yield lets the async body start and reach its
        // wait.
        yield()
        assertFalse(waiting.isCompleted)
        wrapper.hasPending = true
        wrapper.gate.unlock()
        assertTrue(waiting.await())
        assertFalse(wrapper.gate.isLocked)

        // With a flag set it answers at once, even while the gate is held.
        wrapper.gate.lock()
        wrapper.hasPending = false
        wrapper.isBusy = true
        // Had awaitFlag waited on the held gate, runBlocking would hang here.
        assertFalse(wrapper.awaitFlag())
    }

    @Test
    fun delayEmitterHandsTheDelayAndDensityToItsRenderer() = runBlocking {
        val got = mutableListOf<Any?>()
        val renderer = object : ComposableRenderer {
            override fun render(scope: Any?, composer: Any?, changed: Any?): Any? = got.addAll(listOf(scope, composer, changed))
        }
        val density = DensityWrapper(delegate)
        DelayEmitter(renderer, density, TimingConfig(250), 0).emit()
        assertEquals(listOf(density, DelayMillis(250), 0), got)
    }

    @Test
    fun workerLaunchRunsItsIndexOnTheWorker() = runBlocking {
        val ran = CompletableDeferred<Pair<Int, String>>()
        val worker = Worker { ran.complete(it to Thread.currentThread().name) }
        WorkerLaunch(WorkerOwner(WorkerHost(worker)), 4).launch()
        // The timeout keeps a worker that never runs from hanging the test; the name "worker"
        // shows the index ran on the worker's thread.
        assertEquals(4 to "worker", withTimeout(5000) { ran.await() })
    }
}
