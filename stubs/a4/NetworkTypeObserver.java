package a4;

/**
 * Stand-in for ExoPlayer's NetworkTypeObserver as the merged code reads it: d is
 * its lock, a the current network type.
 */
public class NetworkTypeObserver {
  public final Object d = new Object();
  public int a;
}
