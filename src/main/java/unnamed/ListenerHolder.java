/*
 * Value holder that can also be bound to a ChangeEvent.
 */
package unnamed;

public interface ListenerHolder extends ValueHolder {
    void bindListener(ChangeEvent event);
}
