// Stand-in for the Compose runtime's function types: a function of no argument (Kotlin's Function0).
package unnamed;

public interface ActionCallback {
    Object invoke();
}
