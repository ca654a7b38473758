/*
 * Wraps a Density and forwards every conversion and property to it unchanged, adding two flags and
 * a CoroutineGate. suspendAndReset and awaitFlag coordinate through the gate: the first takes the
 * lock and clears both flags; the second passes through the gate only when both flags are clear.
 */
package unnamed

class DensityWrapper(val delegate: Density) : Density {
    /**
     * Read by awaitFlag; within this class it is only ever assigned false.
     */
    var hasPending = false
    var isBusy = false
    val gate = CoroutineGate()

    override fun roundLongToPx(long: Long): Int {
        return delegate.roundLongToPx(long)
    }
    /**
     * Leaves the gate locked on return, so a later awaitFlag with both flags clear suspends in
     * lock until the gate is unlocked.
     */
    suspend fun suspendAndReset() {
        gate.lock()
        hasPending = false
        isBusy = false
    }

    /** Unless a flag is already set, waits until the gate is free; then reports [hasPending]. */
    suspend fun awaitFlag(): Boolean {
        // If either flag is already set, the gate is skipped and hasPending is returned at once.
        if (!hasPending && !isBusy) {
            // Locking and then unlocking at once only waits for any current holder to release the
            // gate.
            gate.lock()
            gate.unlock(null)
        }

        return hasPending
    }

    override fun toLongFromFloat(float: Float): Long {
        return delegate.toLongFromFloat(float)
    }

    override fun toPxFromLong(long: Long): Float {
        return delegate.toPxFromLong(long)
    }

    override fun toDpFromInt(int: Int): Float {
        return delegate.toDpFromInt(int)
    }

    override fun roundFloatToPx(float: Float): Int {
        return delegate.roundFloatToPx(float)
    }
    override val fontScale: Float
        get() = delegate.fontScale

    override fun toDpFromFloat(float: Float): Float {
        return delegate.toDpFromFloat(float)
    }

    override fun toSpFromFloat(float: Float): Float {
        return delegate.toSpFromFloat(float)
    }

    override fun toSpFromLong(long: Long): Long {
        return delegate.toSpFromLong(long)
    }

    override fun toLongFromFloatSp(float: Float): Long {
        return delegate.toLongFromFloatSp(float)
    }

    override val density: Float
        get() = delegate.density
    override fun toDpFromLongSp(long: Long): Float {
        return delegate.toDpFromLongSp(long)
    }

    override fun toDpFromLong(long: Long): Long {
        return delegate.toDpFromLong(long)
    }

}
