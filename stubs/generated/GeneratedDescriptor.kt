package generated

/**
 * Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor (internal): a serial name
 * and its elements, added in order with addElement.
 */
open class GeneratedDescriptor(val serialName: String, val elementsCount: Int) {
    val elementNames = ArrayList<String>(elementsCount)
    val elementOptional = ArrayList<Boolean>(elementsCount)

    /**
     * This stub grows past elementsCount; the library's fixed-size arrays would throw.
     */
    fun addElement(name: String, isOptional: Boolean) {
        elementNames.add(name)
        elementOptional.add(isOptional)
    }
}

/** Stand-in for kotlinx.serialization's internal EnumDescriptor: one element per enum constant. */
class EnumTypeDescriptor(serialName: String, elementsCount: Int) : GeneratedDescriptor(serialName, elementsCount)

/** Stand-in for kotlinx.serialization's internal EnumSerializer: the enum's constants in order. */
class EnumTypeSerializer(val serialName: String, val values: Array<out Enum<*>>)
