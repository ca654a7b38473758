/*
 * Wraps the configured delay in a DelayMillis and passes it, with the held density, to the
 * renderer.
 */
package unnamed

class DelayEmitter(
    private val renderer: ComposableRenderer,
    private val density: DensityWrapper,
    private val timing: TimingConfig,
    private val kind: Int
) {
    suspend fun emit() {
        val delayMs = timing.delayMillis
        val composable = DelayMillis(delayMs)
        renderer.emit(density, composable)
    }
}
