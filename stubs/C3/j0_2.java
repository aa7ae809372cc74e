package C3;

/** Stand-in for ExoPlayer RTSP's RtspResponse (R8 name C3.j0_2): b status, c headers, d body. */
public final class j0_2 {
  public final int b;
  public final Object c;
  public final Object d;

  public j0_2(int status, Object headers, String body) {
    this.b = status;
    this.c = headers;
    this.d = body;
  }
}
