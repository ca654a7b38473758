// Stand-in for the gate DensityWrapper holds: it is kotlinx-coroutines' Mutex.
package unnamed

import kotlinx.coroutines.sync.Mutex

fun CoroutineGate(): Mutex = Mutex()
