package app.codec;

import g7.g_2;

import i7.h0_2;

/**
 * Write-side counterpart of FieldReader. Each value is addressed by descriptor and field index,
 * and beginMessage returns a MessageWriter for the value at that index.
 */
public interface FieldWriter {
  void writeBoolean(g_2 descriptor, int index, boolean value);

  void writeByte(h0_2 descriptor, int index, byte value);

  void writeChar(h0_2 descriptor, int index, char value);

  void writeDouble(h0_2 descriptor, int index, double value);

  void writeFloat(g_2 descriptor, int index, float value);

  void writeGroup(g_2 descriptor, int index, e7.b_2 strategy, Object obj);

  void writeLong(g_2 descriptor, int index, long value);

  MessageWriter beginMessage(h0_2 descriptor, int index);

  void writeObject(g_2 descriptor, int index, e7.b_2 strategy, Object obj);

  void writeShort(h0_2 descriptor, int index, short value);

  void writeString(g_2 descriptor, int index, String str);

  void writeTagged(int tag, int index, g_2 descriptor);

  void clear(g_2 descriptor);

  boolean isInitialized(g_2 descriptor);
}
