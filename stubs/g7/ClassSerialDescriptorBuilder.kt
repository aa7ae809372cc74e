package g7

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder (its real constructor is
 * internal): annotations holds the class annotations, element adds an element to a builder.
 */
class ClassSerialDescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    companion object {
        @JvmStatic
        fun element(builder: ClassSerialDescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
            // The library's message also names the serialName.
            require(elementName !in builder.elementNames) { "Element with name '$elementName' is already registered" }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
