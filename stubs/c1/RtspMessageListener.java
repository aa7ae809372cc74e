package c1;

/** Stand-in for an R8-merged holder c1.RtspMessageListener (RTSP message listener): client is the RTSP client it serves. */
public class RtspMessageListener {
  public final J3.RtspClient client;

  public RtspMessageListener(J3.RtspClient client) {
    this.client = client;
  }
}
