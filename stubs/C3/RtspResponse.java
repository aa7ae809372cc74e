package C3;

/** Stand-in for ExoPlayer RTSP's RtspResponse: status, headers and messageBody. */
public final class RtspResponse {
  public final int status;
  public final Object headers;
  public final String messageBody;

  public RtspResponse(int status, Object headers, String body) {
    this.status = status;
    this.headers = headers;
    this.messageBody = body;
  }
}
