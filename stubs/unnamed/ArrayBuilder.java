// Stand-in for kotlinx.serialization's PrimitiveArrayBuilder.ensureCapacity with its default: room for one more.
package unnamed;

public final class ArrayBuilder {
    public static void ensureRoom(FloatBuffer buffer) {
        buffer.ensureCapacity(buffer.size + 1);
    }
}
