package androidx.emoji2.text.flatbuffer;

import java.nio.ByteBuffer;

/**
 * Stand-in for emoji2's flatbuffers MetadataList: a table over the
 * emoji metadata buffer.
 */
public class MetadataList extends Table {
  public MetadataList(ByteBuffer buffer, int position) {
    super(buffer, position);
  }
}
