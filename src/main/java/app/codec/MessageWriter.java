/*
 * Declares the write side of MessageReader: each setX stores one value and setObject goes through
 * a KSerializer. getFieldWriter, getWriter and newBuilder hand out field-level or nested writers
 * for a descriptor, and getDescriptor again returns a SerializersModule.
 */
package app.codec;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface MessageWriter {
  FieldWriter getFieldWriter(SerialDescriptor descriptor, int index);

  SerializersModule getDescriptor();

  FieldWriter getWriter(SerialDescriptor descriptor);

  void flush();

  MessageWriter newBuilder(SerialDescriptor descriptor);

  void setBoolean(boolean value);

  void setByte(byte value);

  void setChar(char value);

  void setDouble(double value);

  void setFloat(float value);

  void setInt(int value);

  void setLong(long value);

  void setObject(kotlinx.serialization.KSerializer strategy, Object obj);

  void setShort(short value);

  void setString(String str);

  void setTag(SerialDescriptor descriptor, int index);
}
