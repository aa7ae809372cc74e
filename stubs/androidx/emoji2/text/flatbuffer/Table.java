package androidx.emoji2.text.flatbuffer;

import java.nio.ByteBuffer;

/**
 * Stand-in for emoji2's flatbuffers Table: bb is the buffer, bb_pos the
 * table's position in it, and __offset(vtable_offset) the field offset read through the table's vtable
 * (0 when the field is absent).
 */
public class Table {
  public int bb_pos;
  public ByteBuffer bb;

  public Table(ByteBuffer buffer, int position) {
    this.bb = buffer;
    this.bb_pos = position;
  }

  public int __offset(int vtable_offset) {
    int vtable = bb_pos - bb.getInt(bb_pos);
    return vtable_offset < bb.getShort(vtable) ? bb.getShort(vtable + vtable_offset) : 0;
  }
}
