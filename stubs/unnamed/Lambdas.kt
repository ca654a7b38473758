// Stand-in for the Compose runtime's composable lambdas: one class, ComposableContent, that runs its body inside a
// restart group keyed by the lambda's key. It is called as (composer, changed) or, with a receiver,
// as (scope, composer, changed).
package unnamed

/** A composable lambda: every composable lambda object is made as this class. */
class ComposableContent(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField val body: Any) : BiCallback, ComposableRenderer {
    override fun invoke(composer: Any?, changed: Any?): Any? = render(null, composer, changed)

    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.startRestartGroup(key)
        when (val b = body) {
            is ComposableRenderer -> b.render(scope, c, changed ?: 0)
            is BiCallback -> b.invoke(c, changed ?: 0)
            is Function2<*, *, *> -> @Suppress("UNCHECKED_CAST") (b as (Composer, Int) -> Any?)(c, (changed ?: 0) as Int)
            is Function3<*, *, *, *> -> @Suppress("UNCHECKED_CAST") (b as (Any?, Composer, Int) -> Any?)(scope, c, (changed ?: 0) as Int)
            else -> throw IllegalArgumentException("not composable content: $b")
        }
        c.endRestartGroup()
        return Unit
    }
}

object ComposeCache {
    @JvmStatic fun lambda(key: Int, body: Any, composer: Composer?): ComposableContent = ComposableContent(key, true, body)

    /** The inbox icon of the empty responses state, built once. */
    @JvmField var inboxIcon: VectorIcon? = null
}

object Lambdas {
    @JvmStatic fun composable(key: Int, body: Any, composer: Composer?): ComposableContent = ComposeCache.lambda(key, body, composer)
}

/** A vector icon: its name and the path nodes it draws. */
class VectorIcon(val name: String, val paths: List<Any?>)
