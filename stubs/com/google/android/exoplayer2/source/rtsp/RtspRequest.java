package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;

/** Stand-in for ExoPlayer RTSP's RtspRequest: its method code, URI and session. */
public final class RtspRequest {
  public final int method;
  public final Uri uri;
  public final String session;

  public RtspRequest(int method, Uri uri, String session) {
    this.method = method;
    this.uri = uri;
    this.session = session;
  }
}
