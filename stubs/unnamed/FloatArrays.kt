// Stand-ins for kotlinx.serialization's primitive-array decoding pieces: ElementSerializer = the
// element's KSerializer (only its descriptor is read), FloatCodec = Float.serializer(),
// ElementDecoder = CompositeDecoder.decodeFloatElement, FloatArrayBase = PrimitiveArraySerializer.
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

interface ElementSerializer {
    val descriptor: SerialDescriptor
}

object FloatCodec : ElementSerializer {
    override val descriptor: SerialDescriptor = Float.serializer().descriptor
}

fun interface ElementDecoder {
    fun readFloat(descriptor: SerialDescriptor, index: Int): Float
}

abstract class FloatArrayBase(serializer: ElementSerializer) {
    @JvmField val elementDescriptor: SerialDescriptor = serializer.descriptor

    abstract fun readElement(decoder: ElementDecoder, index: Int, builder: Any)
    abstract fun toBuilder(array: Any): Any
    abstract fun empty(): Any
}
