package J3;

import android.net.Uri;
import android.util.SparseArray;

import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer RTSP's RtspClient as the merged message handling reads
 * it: session state (n: -1 idle, 0 init, 1 ready, 2 playing), the requests awaiting replies (f)
 * and the parts it reports to.
 */
public class RtspClient {
  /** Session listener: a session warning or the session timing and tracks. */
  public interface Listener {
    void w(String message, Throwable cause);

    void x(RtspSessionTiming timing, List<?> tracks);
  }

  /** Playback listener: playback started at a position with the tracks' timings. */
  public interface PlaybackListener {
    void v(long startPositionUs, List<?> trackTimings);
  }

  /** Writes a message (its lines). */
  public interface Writer {
    void d(List<?> lines);
  }

  /** Builds and sends requests; b is the next CSeq, d the client. */
  public static class Sender {
    public int b;
    public Object d;
    public final List<Object> sent = new ArrayList<>();

    public Object g(int method, String session, Map<?, ?> headers, Uri uri) {
      return new RtspRequest(method, uri, session);
    }

    public void m(Object request) {
      sent.add(request);
    }

    /** Resends the last request, with credentials. */
    public void l() {
      if (!sent.isEmpty()) {
        sent.add(sent.get(sent.size() - 1));
      }
    }
  }

  /** A WWW-Authenticate challenge: a is the scheme (1 Basic, 2 Digest). */
  public static final class AuthInfo {
    public final int a;
    public final String header;

    public AuthInfo(int scheme, String header) {
      this.a = scheme;
      this.header = header;
    }
  }

  public final Listener a;
  public final PlaybackListener b;
  public final String c;
  public final SparseArray<Object> f = new SparseArray<>();
  public final Sender g = new Sender();
  public final Writer i;
  public Uri h;
  public String j;
  public String k;
  public KeepAliveMonitor l;
  public AuthInfo m;
  public int n = -1;
  public boolean o;
  public boolean p;
  public boolean q;
  public long r = -9223372036854775807L;
  public RtspMediaSource.RtspPlaybackException failure;
  public long startPositionMs = -1;

  public RtspClient(Listener listener, PlaybackListener playbackListener, String userAgent, Uri uri, Writer writer) {
    this.a = listener;
    this.b = playbackListener;
    this.c = userAgent;
    this.h = uri;
    this.i = writer;
  }

  /** The playable tracks of a session description (one per media description). */
  public static List<?> a(SessionDescriptionParser description, Uri uri) {
    return new ArrayList<>(description.media);
  }

  /** Fails the session. */
  public static void d(RtspClient client, RtspMediaSource.RtspPlaybackException error) {
    client.failure = error;
  }

  /** Sends the next request of session setup. */
  public void h() {
    g.m(g.g(6, k, com.google.common.collect.ImmutableMap.of(), h));
  }

  /** Starts playback at a position in milliseconds. */
  public void l(long startPositionMs) {
    this.startPositionMs = startPositionMs;
    g.m(g.g(6, k, com.google.common.collect.ImmutableMap.of(), h));
  }
}
