package J3;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ExoPlayer RTSP's KeepAliveMonitor (R8 name m_2): while started (b) it sends an
 * OPTIONS request for the client every 30 seconds on handler a.
 */
public final class m_2 implements Runnable {
  public final Handler a = new Handler(Looper.getMainLooper());
  public boolean b;
  private final n_2 client;

  public m_2(n_2 client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.g.m(client.g.g(4, client.k, com.google.common.collect.ImmutableMap.of(), client.h));
    a.postDelayed(this, 30000L);
  }
}
