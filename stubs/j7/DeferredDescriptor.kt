package j7

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Stand-in for kotlinx-serialization-json's private defer { }: a descriptor built on first use
 * from deferred (which returns a SerialDescriptor), so recursive JSON element descriptors can
 * refer to each other.
 */
@OptIn(ExperimentalSerializationApi::class)
class DeferredDescriptor(deferred: () -> Any?) : SerialDescriptor {
    /**
     * A result that is not a SerialDescriptor throws ClassCastException on first use.
     */
    private val original: SerialDescriptor by lazy { deferred() as SerialDescriptor }

    override val serialName get() = original.serialName
    override val kind get() = original.kind
    override val elementsCount get() = original.elementsCount
    override fun getElementName(index: Int) = original.getElementName(index)
    override fun getElementIndex(name: String) = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int) = original.isElementOptional(index)
}
