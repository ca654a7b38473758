// Stand-ins for Compose UI's focus and node-traversal pieces: a focus node's properties
// (FocusProperties), its explicitly set focusability (FocusPropertiesKt.canFocusOrNull, null when
// unspecified), a traversable modifier node (its node, whether it is attached, its pending request)
// and TraverseDescendantsAction.
package unnamed

class FocusProperties(@JvmField val canFocus: Boolean?)

object FocusPropertiesKt {
    @JvmStatic fun canFocusOrNull(properties: FocusProperties): Boolean? = properties.canFocus
}

class TraversableNode {
    @JvmField var node: TraversableNode = this
    @JvmField var isAttached = false
    @JvmField var pendingRequest: Any? = null
}

enum class TraverseDescendantsAction { ContinueTraversal, SkipSubtreeAndContinueTraversal }

/** Stand-in for any modifier node: the default conversion only checks it is one. */
interface ModifierNode
