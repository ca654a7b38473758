// Stand-in for the Compose runtime's function types: a function of one argument (Kotlin's Function1).
package unnamed;

public interface ValueCallback {
    Object invoke(Object value);
}
