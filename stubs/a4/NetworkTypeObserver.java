package a4;

/**
 * Stand-in for ExoPlayer's NetworkTypeObserver as the merged code reads it: its lock
 * and the current network type (both private in the served class).
 */
public class NetworkTypeObserver {
  public final Object networkTypeLock = new Object();
  public int networkType;
}
