/*
 * Declares indexed reads of one field at a time: typed primitives, strings, a nested
 * MessageReader, and objects decoded through a KSerializer strategy, plus reset and size queries
 * per descriptor. Byte, char, double, short and message reads take a PrimitiveArrayDescriptor; the
 * rest take a SerialDescriptor.
 */
package app.codec;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.descriptors.SerialDescriptor;

import i7.PrimitiveArrayDescriptor;

/**
 * Per-field read access keyed by a descriptor and a field index. Each call must pass the
 * descriptor type its method declares: SerialDescriptor or PrimitiveArrayDescriptor.
 */
public interface FieldReader {
  boolean readBoolean(SerialDescriptor descriptor, int index);

  byte readByte(PrimitiveArrayDescriptor descriptor, int index);

  char readChar(PrimitiveArrayDescriptor descriptor, int index);

  /**
   * Despite its name, returns a SerializersModule rather than a descriptor.
   */
  SerializersModule getDescriptor();

  double readDouble(PrimitiveArrayDescriptor descriptor, int index);

  float readFloat(SerialDescriptor descriptor, int index);

  int readInt(SerialDescriptor descriptor, int index);

  long readLong(SerialDescriptor descriptor, int index);

  MessageReader readMessage(PrimitiveArrayDescriptor descriptor, int index);

  Object readObject(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer strategy, Object obj);

  Object readObjectField(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer strategy, Object obj);

  short readShort(PrimitiveArrayDescriptor descriptor, int index);

  String readString(SerialDescriptor descriptor, int index);

  void reset(SerialDescriptor descriptor);

  int getSize(SerialDescriptor descriptor);
}
