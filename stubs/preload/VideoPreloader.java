package preload;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Stand-in for Pangle's internal video preloader: downloads a video into cacheFile from
 * startOffset on, and reports an error code or completion to its listener.
 */
public class VideoPreloader {
  /** Told how a preload ended. */
  public interface Listener {
    void onError(int code, String message);

    void onComplete(File cacheFile);
  }

  /** Counts the reads and writes of a preload. */
  public static final class Tracker {
    public int reads;
    public int writes;

    public void NJ() {
      reads++;
    }

    public void uLe() {
      writes++;
    }
  }

  public final Object lock = new Object();
  public final Tracker tracker = new Tracker();
  public final File cacheFile;
  public final RandomAccessFile output;
  public final long startOffset;
  public final Listener listener;
  public boolean successful;
  public long totalLength;

  public VideoPreloader(File cacheFile, RandomAccessFile output, long startOffset, Listener listener) {
    this.cacheFile = cacheFile;
    this.output = output;
    this.startOffset = startOffset;
    this.listener = listener;
  }

  public static void notifyError(VideoPreloader preloader, int code, String message) {
    if (preloader.listener != null) {
      preloader.listener.onError(code, message);
    }
  }

  public static void notifyComplete(VideoPreloader preloader) {
    if (preloader.listener != null) {
      preloader.listener.onComplete(preloader.cacheFile);
    }
  }
}
