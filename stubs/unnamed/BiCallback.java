// Stand-in for the Compose runtime's function types: a function of two arguments (Kotlin's Function2).
package unnamed;

public interface BiCallback {
    Object invoke(Object first, Object second);
}
