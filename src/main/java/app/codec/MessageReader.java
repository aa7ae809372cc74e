/*
 * Declares reads of a single value with no index: typed getters, getNumber for ints, and
 * parseValue through a KSerializer. getFieldReader and getCopy move to per-field or copied access
 * for a descriptor.
 */
package app.codec;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface MessageReader {
  boolean getBoolean();

  byte getByte();

  char getChar();

  SerializersModule getDescriptor();

  double getDouble();

  FieldReader getFieldReader(SerialDescriptor descriptor);

  float getFloat();

  long getLong();

  MessageReader getCopy(SerialDescriptor descriptor);

  int getNumber();

  Object parseValue(kotlinx.serialization.KSerializer strategy);

  int getSerializedSize(SerialDescriptor descriptor);

  short getShort();

  String getString();

  boolean isInitialized();
}
