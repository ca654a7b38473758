// Stand-ins for Compose UI's focus and node-traversal pieces: l00 = a focus node's properties,
// im1.E = its explicitly set focusability (null when unspecified), pt = a traversable modifier node
// (d = its node, p = attached, q = its pending request), cf1 = TraverseDescendantsAction.
package unnamed

class l00(@JvmField val a: Boolean?)

object im1 {
    @JvmStatic fun E(properties: l00): Boolean? = properties.a
}

class pt {
    @JvmField var d: pt = this
    @JvmField var p = false
    @JvmField var q: Any? = null
}

enum class cf1 { ContinueTraversal, SkipSubtreeAndContinueTraversal }

/** Stand-in for any modifier node: the default conversion only checks it is one. */
interface mu0
