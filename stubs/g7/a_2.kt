package g7

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder (R8 name g7.a_2; its real
 * constructor is internal): b holds the class annotations, a adds an element to a builder.
 */
class a_2(val serialName: String) {
    var b: List<Annotation> = emptyList()
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    companion object {
        @JvmStatic
        fun a(builder: a_2, elementName: String, descriptor: SerialDescriptor) {
            require(elementName !in builder.elementNames) { "Element with name '$elementName' is already registered" }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
