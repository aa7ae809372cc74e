/*
 * Declares indexed writes mirroring FieldReader, with the same split: PrimitiveArrayDescriptor for
 * byte, char, double, short and nested messages, and SerialDescriptor for the rest. There is no
 * int-typed write; writeTagged takes an int tag together with the index.
 */
package app.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

import i7.PrimitiveArrayDescriptor;

public interface FieldWriter {
  void writeBoolean(SerialDescriptor descriptor, int index, boolean value);

  void writeByte(PrimitiveArrayDescriptor descriptor, int index, byte value);

  void writeChar(PrimitiveArrayDescriptor descriptor, int index, char value);

  void writeDouble(PrimitiveArrayDescriptor descriptor, int index, double value);

  void writeFloat(SerialDescriptor descriptor, int index, float value);

  void writeGroup(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer strategy, Object obj);

  void writeLong(SerialDescriptor descriptor, int index, long value);

  /**
   * Returns a MessageWriter for the nested message at that index rather than writing a value
   * directly.
   */
  MessageWriter beginMessage(PrimitiveArrayDescriptor descriptor, int index);

  void writeObject(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer strategy, Object obj);

  void writeShort(PrimitiveArrayDescriptor descriptor, int index, short value);

  void writeString(SerialDescriptor descriptor, int index, String str);

  void writeTagged(int tag, int index, SerialDescriptor descriptor);

  void clear(SerialDescriptor descriptor);

  boolean isInitialized(SerialDescriptor descriptor);
}
