package app.codec;

import C3.l;

import g7.g_2;

import i7.h0_2;

/**
 * Per-field read access keyed by a descriptor and a field index. Each call must pass the
 * descriptor type its method declares: g_2 or h0_2.
 */
public interface FieldReader {
  boolean readBoolean(g_2 descriptor, int index);

  byte readByte(h0_2 descriptor, int index);

  char readChar(h0_2 descriptor, int index);

  l getDescriptor();

  double readDouble(h0_2 descriptor, int index);

  float readFloat(g_2 descriptor, int index);

  int readInt(g_2 descriptor, int index);

  long readLong(g_2 descriptor, int index);

  MessageReader readMessage(h0_2 descriptor, int index);

  Object readObject(g_2 descriptor, int index, e7.b_2 strategy, Object obj);

  Object readObjectField(g_2 descriptor, int index, e7.b_2 strategy, Object obj);

  short readShort(h0_2 descriptor, int index);

  String readString(g_2 descriptor, int index);

  void reset(g_2 descriptor);

  int getSize(g_2 descriptor);
}
