package g0;

/**
 * Stand-in for emoji2's EmojiCompat internal helper: c is its metadata
 * repository, whose a holds the metadata list (an h0.MetadataList).
 */
public class EmojiCompatInternal {
  public final Repo c;

  public EmojiCompatInternal(Repo repo) {
    this.c = repo;
  }

  /** The metadata repository: a is the loaded metadata list. */
  public static class Repo {
    public Object a;

    public Repo(Object metadataList) {
      this.a = metadataList;
    }
  }
}
