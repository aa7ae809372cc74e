package app.codec;

import C3.l;

import g7.g_2;

/**
 * Reads single values without a field index; getFieldReader switches to index-based reading for a
 * descriptor.
 */
public interface MessageReader {
  boolean getBoolean();

  byte getByte();

  char getChar();

  l getDescriptor();

  double getDouble();

  FieldReader getFieldReader(g_2 descriptor);

  float getFloat();

  long getLong();

  MessageReader getCopy(g_2 descriptor);

  int getNumber();

  Object parseValue(e7.b_2 strategy);

  int getSerializedSize(g_2 descriptor);

  short getShort();

  String getString();

  boolean isInitialized();
}
