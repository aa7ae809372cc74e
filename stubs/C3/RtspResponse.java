package C3;

/** Stand-in for ExoPlayer RTSP's RtspResponse: status, headers and messageBody. */
public final class RtspResponse {
  public final int status;
  public final J3.RtspHeaders headers;
  public final String messageBody;

  public RtspResponse(int status, J3.RtspHeaders headers, String body) {
    this.status = status;
    this.headers = headers;
    this.messageBody = body;
  }
}
