package g7;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * kotlinx.serialization's SerialDescriptor under its R8 name g7.g_2: an adapter that adds nothing
 * to the real interface.
 */
public interface g_2 extends SerialDescriptor {
}
