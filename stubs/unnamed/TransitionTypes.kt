// Stand-ins for Compose animation's transition pieces: te1 = a Transition.Segment (a tells whether
// it goes from one state to another), nw = EnterExitState, rw.b = the default spring spec.
package unnamed

class te1(private val initialState: Any?, private val targetState: Any?) {
    fun a(initial: Any?, target: Any?): Boolean = initial == initialState && target == targetState
}

enum class nw { PreEnter, Visible, PostExit }

class rw private constructor() {
    companion object {
        @JvmField val b = rw()
    }
}
