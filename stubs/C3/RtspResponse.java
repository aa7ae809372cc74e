package C3;

/** Stand-in for ExoPlayer RTSP's RtspResponse: b status, c headers, d body. */
public final class RtspResponse {
  public final int b;
  public final Object c;
  public final Object d;

  public RtspResponse(int status, Object headers, String body) {
    this.b = status;
    this.c = headers;
    this.d = body;
  }
}
