package logging;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Stand-in for Play Core's internal logger (tag plus a level): log(format, args) writes an info
 * line under "PlayCore" prefixed with the tag.
 */
public final class PlayCoreLogger {
  public final String tag;
  public final int level;

  public PlayCoreLogger(String tag, int level) {
    this.tag = tag;
    this.level = level;
  }

  public void log(String format, Object... args) {
    if (Log.isLoggable("PlayCore", Log.INFO)) {
      Log.i("PlayCore", format(tag, format, args));
    }
  }

  public void info(String format, Object... args) {
    log(format, args);
  }

  public static String format(String tag, String format, Object... args) {
    String message = format;
    if (args.length > 0) {
      try {
        message = String.format(Locale.US, format, args);
      } catch (IllegalFormatException e) {
        message = format;
      }
    }
    return tag + " : " + message;
  }
}
