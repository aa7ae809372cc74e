package J3;

import android.net.Uri;

/** Stand-in for ExoPlayer RTSP's RtspRequest (R8 name z_2): b is the method code. */
public final class z_2 {
  public final int b;
  public final Uri uri;
  public final String session;

  public z_2(int method, Uri uri, String session) {
    this.b = method;
    this.uri = uri;
    this.session = session;
  }
}
