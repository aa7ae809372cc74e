package Q;

import java.nio.ByteBuffer;

/**
 * Stand-in for emoji2's flatbuffers Table: d is the buffer, field a the
 * table's position in it, and a(vtableOffset) the field offset read through the table's vtable
 * (0 when the field is absent).
 */
public class Table {
  public int a;
  public ByteBuffer d;

  public Table(ByteBuffer buffer, int position) {
    this.d = buffer;
    this.a = position;
  }

  public int a(int vtableOffset) {
    int vtable = a - d.getInt(a);
    return vtableOffset < d.getShort(vtable) ? d.getShort(vtable + vtableOffset) : 0;
  }
}
