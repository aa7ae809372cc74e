package i7;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Stand-in for kotlinx.serialization's internal PrimitiveArrayDescriptor; it is a SerialDescriptor
 * like any other.
 */
public interface PrimitiveArrayDescriptor extends SerialDescriptor {
}
