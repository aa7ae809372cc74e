package Z3;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter network-type callback (R8 name o_2): a is told
 * the new network type.
 */
public class o_2 {
  public int networkType;

  public void a(int networkType) {
    this.networkType = networkType;
  }
}
