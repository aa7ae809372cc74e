package com.google.android.exoplayer2.source.rtsp;

/** Stand-in for ExoPlayer RTSP's RtspResponse: status, headers and messageBody. */
public final class RtspResponse {
  public final int status;
  public final RtspHeaders headers;
  public final String messageBody;

  public RtspResponse(int status, RtspHeaders headers, String body) {
    this.status = status;
    this.headers = headers;
    this.messageBody = body;
  }
}
