// Stand-in for kotlinx.serialization's FloatArrayBuilder: a growable float buffer.
package unnamed;

import java.util.Arrays;

public final class FloatBuffer {
    public float[] items;
    public int size;

    /** Grows items to hold at least capacity floats, doubling when it grows. */
    public void ensureCapacity(int capacity) {
        if (items.length < capacity) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }
}
