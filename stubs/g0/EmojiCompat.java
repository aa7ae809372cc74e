package g0;

/**
 * Stand-in for androidx.emoji2's EmojiCompat singleton (emoji2 is not
 * on the class path; its internals are package-private). j is the configured instance, a() gets
 * it, b() reports the load state (0 loading, 1 loaded, 2 failed).
 */
public class EmojiCompat {
  public static volatile EmojiCompat j;

  public final EmojiCompatInternal e;
  public volatile int loadState;

  public EmojiCompat(EmojiCompatInternal helper) {
    this.e = helper;
  }

  public static EmojiCompat a() {
    EmojiCompat instance = j;
    if (instance == null) {
      throw new IllegalStateException("EmojiCompat is not initialized.");
    }
    return instance;
  }

  public int b() {
    return loadState;
  }
}
