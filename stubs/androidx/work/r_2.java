package androidx.work;

/**
 * androidx.work.Logger under its R8 name r_2: f is tagWithPrefix, d() the current logger, whose
 * a(tag, message) logs at debug level. Forwards to the real Logger.
 */
public final class r_2 {
  private static final r_2 INSTANCE = new r_2();

  private r_2() {
  }

  public static String f(String tag) {
    return Logger.tagWithPrefix(tag);
  }

  public static r_2 d() {
    return INSTANCE;
  }

  public void a(String tag, String message) {
    Logger.get().debug(tag, message);
  }
}
