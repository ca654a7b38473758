// Stand-in for the Compose runtime's function types: a function of three arguments (Kotlin's Function3),
// as composable content with a receiver is called: (scope, composer, changed).
package unnamed;

public interface ComposableRenderer {
    Object render(Object scope, Object composer, Object changed);

    /** Hands two values on to render, with no flags. */
    default Object emit(Object first, Object second) {
        return render(first, second, 0);
    }
}
