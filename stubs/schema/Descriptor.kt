package schema

/** kotlinx.serialization's SerialDescriptor under the name TaggedHolder uses. */
typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor
