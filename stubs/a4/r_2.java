package a4;

/**
 * Stand-in for ExoPlayer's NetworkTypeObserver (R8 name r_2) as the merged code reads it: d is
 * its lock, a the current network type.
 */
public class r_2 {
  public final Object d = new Object();
  public int a;
}
