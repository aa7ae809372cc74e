package g0;

/**
 * Stand-in for emoji2's EmojiCompat.InitCallback: a() is called when
 * loading failed, b() when it succeeded. Both do nothing by default.
 */
public abstract class InitCallback {
  public void a() {
  }

  public void b() {
  }
}
