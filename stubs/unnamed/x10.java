// Stand-in: the short name of ComposableRenderer, whose method is c.
package unnamed;

public interface x10 extends ComposableRenderer {
    Object c(Object scope, Object composer, Object changed);

    @Override
    default Object render(Object scope, Object composer, Object changed) {
        return c(scope, composer, changed);
    }
}
