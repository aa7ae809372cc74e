package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataList;

/**
 * Stand-in for emoji2's MetadataRepo, the metadata repository of EmojiCompat's helper:
 * mMetadataList is the loaded metadata list.
 */
public class MetadataRepo {
  public MetadataList mMetadataList;

  public MetadataRepo(MetadataList metadataList) {
    this.mMetadataList = metadataList;
  }
}
