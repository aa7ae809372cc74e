package g0;

/**
 * Stand-in for androidx.emoji2's EmojiCompat singleton under its R8 name g0.i_2 (emoji2 is not
 * on the class path; its internals are package-private). j is the configured instance, a() gets
 * it, b() reports the load state (0 loading, 1 loaded, 2 failed).
 */
public class i_2 {
  public static volatile i_2 j;

  public final e_2 e;
  public volatile int loadState;

  public i_2(e_2 helper) {
    this.e = helper;
  }

  public static i_2 a() {
    i_2 instance = j;
    if (instance == null) {
      throw new IllegalStateException("EmojiCompat is not initialized.");
    }
    return instance;
  }

  public int b() {
    return loadState;
  }
}
