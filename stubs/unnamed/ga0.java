// Stand-in for Kotlin's lambda base class: it only records the function's arity.
package unnamed;

public abstract class ga0 {
    public final int arity;

    public ga0(int arity) {
        this.arity = arity;
    }
}
