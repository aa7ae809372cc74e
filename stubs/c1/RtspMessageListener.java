package c1;

/** Stand-in for an R8-merged holder c1.RtspMessageListener (RTSP message listener): client is the RTSP client it serves. */
public class RtspMessageListener {
  public final Object client;

  public RtspMessageListener(Object client) {
    this.client = client;
  }
}
