package app.codec;

import C3.l;

import g7.g_2;

/**
 * Writes single values without a field index; getFieldWriter and getWriter hand out index-based
 * FieldWriter instances for a descriptor.
 */
public interface MessageWriter {
  FieldWriter getFieldWriter(g_2 descriptor, int index);

  l getDescriptor();

  FieldWriter getWriter(g_2 descriptor);

  void flush();

  MessageWriter newBuilder(g_2 descriptor);

  void setBoolean(boolean value);

  void setByte(byte value);

  void setChar(char value);

  void setDouble(double value);

  void setFloat(float value);

  void setInt(int value);

  void setLong(long value);

  void setObject(e7.b_2 strategy, Object obj);

  void setShort(short value);

  void setString(String str);

  void setTag(g_2 descriptor, int index);
}
