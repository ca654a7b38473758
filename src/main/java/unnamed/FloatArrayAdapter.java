/*
 * Adapts float[] arrays to a growable FloatBuffer: toBuilder wraps an existing array, readElement
 * decodes one float per index and appends it, and empty gives a zero-length array.
 */
package unnamed;

public final class FloatArrayAdapter extends FloatArrayBase {
    public static final FloatArrayAdapter Instance = new FloatArrayAdapter(FloatCodec.INSTANCE);

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        FloatBuffer buffer = (FloatBuffer) builder;
        float value = decoder.readFloat(elementDescriptor, index);
        ArrayBuilder.ensureRoom(buffer);
        buffer.items[buffer.size++] = value;
    }

    @Override
    public final Object toBuilder(Object array) {
        float[] values = (float[]) array;
        FloatBuffer buffer = new FloatBuffer();
        // The buffer takes the given array itself as storage, with size equal to its length.
        buffer.items = values;
        buffer.size = values.length;
        buffer.ensureCapacity(10);
        return buffer;
    }

    @Override
    public final Object empty() {
        return new float[0];
    }

    public FloatArrayAdapter(ElementSerializer serializer) {
        super(serializer);
    }
}
