package g0;

/**
 * Stand-in for emoji2's EmojiCompat internal helper under its R8 name g0.e_2: c is its metadata
 * repository, whose a holds the metadata list (an h0.b_2).
 */
public class e_2 {
  public final Repo c;

  public e_2(Repo repo) {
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
