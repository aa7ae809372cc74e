package com.google.android.exoplayer2.source.rtsp;

/** Stand-in for ExoPlayer RTSP's RtspClient message listener: client is the RTSP client it serves. */
public class RtspMessageListener {
  public final RtspClient client;

  public RtspMessageListener(RtspClient client) {
    this.client = client;
  }
}
