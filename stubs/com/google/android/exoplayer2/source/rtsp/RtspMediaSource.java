package com.google.android.exoplayer2.source.rtsp;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's RtspMediaSource (exoplayer-rtsp is not served): only its playback
 * exception, raised when an RTSP session fails.
 */
public final class RtspMediaSource {
  private RtspMediaSource() {
  }

  public static final class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
      super(message);
    }

    public RtspPlaybackException(Throwable cause) {
      super(cause);
    }
  }
}
