package Z3;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter network-type callback: a is told
 * the new network type.
 */
public class NetworkTypeListener {
  public int networkType;

  public void a(int networkType) {
    this.networkType = networkType;
  }
}
