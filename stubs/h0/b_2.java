package h0;

import java.nio.ByteBuffer;

/**
 * Stand-in for emoji2's flatbuffers MetadataList under its R8 name h0.b_2: a table over the
 * emoji metadata buffer.
 */
public class b_2 extends Q.H_2 {
  public b_2(ByteBuffer buffer, int position) {
    super(buffer, position);
  }
}
