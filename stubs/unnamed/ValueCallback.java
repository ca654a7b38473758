// Stand-in for the Compose runtime's function types (the UI library is not on the registries here).
package unnamed;

/** A function of one argument (Kotlin's Function1). */
public interface ValueCallback {
    Object invoke(Object value);
}
