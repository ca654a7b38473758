/*
 * Immutable wrapper of an ItemReason; toString prints Removed[reason].
 */
package unnamed;

public final class RemovedMarker {
    public final ItemReason reason;

    public RemovedMarker(ItemReason reason) {
        this.reason = reason;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.reason + ']';
    }
}
