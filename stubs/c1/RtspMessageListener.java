package c1;

/** Stand-in for an R8-merged holder c1.RtspMessageListener (RTSP message listener): c is the RTSP client it serves. */
public class RtspMessageListener {
  public final Object c;

  public RtspMessageListener(Object client) {
    this.c = client;
  }
}
