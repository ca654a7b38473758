// Stand-ins for Compose animation's transition pieces: a Transition.Segment (TransitionSegment:
// isTransitioningTo tells whether it goes from one state to another), EnterExitState, and the
// default spring spec (DefaultSpringSpec.INSTANCE).
package unnamed

class TransitionSegment(private val initialState: Any?, private val targetState: Any?) {
    fun isTransitioningTo(initial: Any?, target: Any?): Boolean = initial == initialState && target == targetState
}

enum class EnterExitState { PreEnter, Visible, PostExit }

class DefaultSpringSpec private constructor() {
    companion object {
        @JvmField val INSTANCE = DefaultSpringSpec()
    }
}
