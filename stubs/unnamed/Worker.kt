// Stand-ins for the worker WorkerLaunch queues onto: Worker is a kotlinx CoroutineDispatcher running
// blocks on its own thread, doing the work given for each index; WorkerBlock is the queued Runnable;
// WorkerOwner/WorkerHost reach it; DispatchMode.Default is the (empty) dispatch context.
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

class Worker(private val work: (Int) -> Unit) : CoroutineDispatcher() {
    private val thread = Executors.newSingleThreadExecutor { Thread(it, "worker").apply { isDaemon = true } }

    override fun dispatch(context: CoroutineContext, block: Runnable) = thread.execute(block)

    fun run(index: Int) = work(index)
}

class WorkerBlock(val dispatcher: Worker, val index: Int, val continuation: Continuation<Unit>?) : Runnable {
    override fun run() {
        dispatcher.run(index)
        continuation?.resume(Unit)
    }
}

class WorkerHost(val worker: Worker)

class WorkerOwner(val host: WorkerHost)

object DispatchMode {
    val Default: CoroutineContext = EmptyCoroutineContext
}
