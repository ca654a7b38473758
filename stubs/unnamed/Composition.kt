// Stand-in for the Compose runtime's composition and recomposer: it runs a root composable, keeps the
// tree of nodes the last pass built, starts launched effects on its own coroutine dispatcher and runs
// another pass after state writes. Tests and the start drive it through awaitIdle, print, find,
// click and type.
package unnamed

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Every live composition; a state write marks them all for another pass. */
object Recomposer {
    private val live = java.util.concurrent.CopyOnWriteArrayList<Composition>()

    fun register(composition: Composition) = live.add(composition)

    fun unregister(composition: Composition) = live.remove(composition)

    fun invalidate() = live.forEach { it.invalidate() }
}

/** Runs a suspending body as the compiled form of a suspend lambda: invoke(scope, continuation). */
@Suppress("UNCHECKED_CAST")
fun runSuspend(continuation: Any?, body: suspend () -> Any?): Any? =
    body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

class Composition(val context: Context, private val content: (Composer, Int) -> Unit) {
    private val queue = LinkedBlockingQueue<Runnable>()

    /** Runs coroutine steps on the thread that drives the composition. */
    private val dispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            queue.put(block)
        }
    }

    private val job = SupervisorJob()
    val scope = CoroutineScope(job + dispatcher)
    val composer = Composer(this)

    @Volatile private var dirty = true
    var root = UiNode("Root")
        private set

    init {
        Recomposer.register(this)
    }

    fun invalidate() {
        dirty = true
        queue.put(Runnable {})
    }

    /** One pass over the whole tree, then the effects it remembered are started. */
    fun recompose() {
        dirty = false
        val node = UiNode("Root")
        composer.beginPass(node)
        content(composer, 0)
        composer.endPass()
        root = node
        val effects = ArrayList(composer.pendingEffects)
        composer.pendingEffects.clear()
        for (effect in effects) {
            if (effect.dropped) continue
            effect.job = scope.launch {
                suspendCoroutineUninterceptedOrReturn<Any?> { c -> effect.block.invoke(this, c) }
            }
        }
    }

    /** Runs passes and coroutine steps until none is left: no pending pass, no queued step, no live job. */
    fun awaitIdle(timeoutMillis: Long = 30000) {
        val deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
        while (true) {
            val left = deadline - System.nanoTime()
            check(left > 0) { "the composition did not become idle" }
            while (true) {
                val task = queue.poll() ?: break
                task.run()
            }
            if (dirty) {
                recompose()
                continue
            }
            if (!busy(job)) return
            queue.poll(left, TimeUnit.NANOSECONDS)?.run()
        }
    }

    /** A launched coroutine is busy until it completes; a remembered scope's own job only through its children. */
    private fun busy(parent: Job): Boolean = parent.children.any { if (it is CoroutineScope) !it.isCompleted else busy(it) }

    fun dispose() {
        Recomposer.unregister(this)
        job.cancel()
    }

    fun print(): String = root.print()

    fun find(text: String): UiNode = root.find(text) ?: throw NoSuchElementException("nothing shows \"$text\":\n" + print())

    fun click(text: String) {
        find(text).click(root)
        awaitIdle()
    }

    /** Types into the text field whose label, placeholder or value is `label`. */
    fun type(label: String, value: String) {
        val field = root.all().firstOrNull { it.onValueChange != null && (it.label == label || it.placeholder == label || it.text == label) }
        (field ?: find(label)).type(value)
        awaitIdle()
    }

    /** Closes the last open dialog or menu, as the back key or a tap outside does. */
    fun dismiss() {
        val target = root.all().lastOrNull { it.onDismiss != null } ?: throw IllegalStateException("no dialog or menu is open:\n" + print())
        target.onDismiss!!.invoke()
        awaitIdle()
    }
}

/** Launched effects and remembered scopes. */
object ComposeHelpers {
    @JvmStatic fun launchedEffect(composer: Composer, block: BiCallback, key: Any?) {
        val held = composer.rememberedValue()
        if (held is EffectHolder && held.key == key) return
        val holder = EffectHolder(key, block)
        composer.updateRememberedValue(holder)
        composer.pendingEffects.add(holder)
    }

    /** The modifier as the node takes it; modifiers hold no composed parts here. */
    @JvmStatic fun materializeModifier(composer: Composer, modifier: UiModifier): UiModifier = modifier as UiModifier

    @JvmStatic fun createScope(composer: Composer): CoroutineScope {
        val parent = composer.composition!!.scope
        return CoroutineScope(parent.coroutineContext + Job(parent.coroutineContext[Job]))
    }
}
