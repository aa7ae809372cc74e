package com.google.android.exoplayer2.source.rtsp;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ExoPlayer RTSP's KeepAliveMonitor: while started it sends an
 * OPTIONS request for the client every 30 seconds on its handler.
 */
public final class KeepAliveMonitor implements Runnable {
  /**
   * This stub always posts to the main looper; ExoPlayer's monitor uses the looper of the thread
   * that made it.
   */
  public final Handler keepAliveHandler = new Handler(Looper.getMainLooper());
  public boolean isStarted;
  private final RtspClient client;

  public KeepAliveMonitor(RtspClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.messageSender.sendRequest(client.messageSender.getRequestWithCommonHeaders(4, client.sessionId, com.google.common.collect.ImmutableMap.of(), client.uri));
    keepAliveHandler.postDelayed(this, 30000L);
  }
}
