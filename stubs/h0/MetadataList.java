package h0;

import java.nio.ByteBuffer;

/**
 * Stand-in for emoji2's flatbuffers MetadataList: a table over the
 * emoji metadata buffer.
 */
public class MetadataList extends Q.Table {
  public MetadataList(ByteBuffer buffer, int position) {
    super(buffer, position);
  }
}
