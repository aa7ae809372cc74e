package J3;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ExoPlayer RTSP's KeepAliveMonitor: while started (b) it sends an
 * OPTIONS request for the client every 30 seconds on handler a.
 */
public final class KeepAliveMonitor implements Runnable {
  public final Handler a = new Handler(Looper.getMainLooper());
  public boolean b;
  private final RtspClient client;

  public KeepAliveMonitor(RtspClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.g.m(client.g.g(4, client.k, com.google.common.collect.ImmutableMap.of(), client.h));
    a.postDelayed(this, 30000L);
  }
}
