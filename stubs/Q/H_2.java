package Q;

import java.nio.ByteBuffer;

/**
 * Stand-in for emoji2's flatbuffers Table under its R8 name Q.H_2: d is the buffer, field a the
 * table's position in it, and a(vtableOffset) the field offset read through the table's vtable
 * (0 when the field is absent).
 */
public class H_2 {
  public int a;
  public ByteBuffer d;

  public H_2(ByteBuffer buffer, int position) {
    this.d = buffer;
    this.a = position;
  }

  public int a(int vtableOffset) {
    int vtable = a - d.getInt(a);
    return vtableOffset < d.getShort(vtable) ? d.getShort(vtable + vtableOffset) : 0;
  }
}
