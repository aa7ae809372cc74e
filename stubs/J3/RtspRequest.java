package J3;

import android.net.Uri;

/** Stand-in for ExoPlayer RTSP's RtspRequest: b is the method code. */
public final class RtspRequest {
  public final int b;
  public final Uri uri;
  public final String session;

  public RtspRequest(int method, Uri uri, String session) {
    this.b = method;
    this.uri = uri;
    this.session = session;
  }
}
