package e7;

import kotlinx.serialization.KSerializer;

/**
 * kotlinx.serialization's KSerializer (serialization and deserialization strategy) under its R8
 * name e7.b_2: an adapter that adds nothing to the real interface.
 */
public interface b_2<T> extends KSerializer<T> {
}
