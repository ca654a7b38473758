/*
 * Dispatches a WorkerBlock carrying this index and no continuation to the owner's host worker,
 * which is also the block's dispatcher.
 */
package unnamed

class WorkerLaunch(
    private val owner: WorkerOwner,
    private val index: Int
) {
    suspend fun launch() {
        val worker = owner.host.worker
        worker.dispatch(
            context = DispatchMode.Default,
            block = WorkerBlock(
                dispatcher = worker,
                index = index,
                continuation = null
            )
        )
    }
}
