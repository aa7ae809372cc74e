package descriptor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * kotlinx.serialization's SerialDescriptor with the member names DeferredAction uses: an adapter
 * over the real interface.
 */
interface Descriptor : SerialDescriptor {
    fun elementCount(): Int = elementsCount

    fun elementAnnotations(index: Int): List<Annotation> = getElementAnnotations(index)

    fun elementName(index: Int): String = getElementName(index)
}

/** The serial kinds DeferredAction compares against (kotlinx.serialization's SerialKind). */
object DescriptorKind {
    val ENUM: SerialKind = SerialKind.ENUM
}
