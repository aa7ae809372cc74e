package g0;

/**
 * Stand-in for emoji2's EmojiCompat.InitCallback under its R8 name g0.g_2: a() is called when
 * loading failed, b() when it succeeded. Both do nothing by default.
 */
public abstract class g_2 {
  public void a() {
  }

  public void b() {
  }
}
