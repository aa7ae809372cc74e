package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import android.util.SparseArray;

import com.google.android.exoplayer2.C;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer RTSP's RtspClient as the merged message handling reads
 * it: the session state (rtspState: -1 uninitialized, 0 init, 1 ready, 2 playing), the requests
 * awaiting replies and the parts it reports to.
 */
public class RtspClient {
  /** Session listener: a session warning or the session timing and tracks. */
  public interface Listener {
    void onSessionTimelineRequestFailed(String message, Throwable cause);

    void onSessionTimelineUpdated(RtspSessionTiming timing, List<?> tracks);
  }

  /** Playback listener: playback started at a position with the tracks' timings. */
  public interface PlaybackListener {
    void onPlaybackStarted(long startPositionUs, List<?> trackTimings);
  }

  /** Writes a message (its lines). */
  public interface Writer {
    void send(List<?> lines);
  }

  /** Builds and sends requests for its client; cSeq is the next CSeq. */
  public static class Sender {
    public int cSeq;
    public RtspClient client;
    public final List<Object> sent = new ArrayList<>();

    public Object getRequestWithCommonHeaders(int method, String session, Map<?, ?> headers, Uri uri) {
      // Ignores headers and never advances cSeq here; ExoPlayer's sender adds the common headers
      // and takes the next CSeq.
      return new RtspRequest(method, uri, session);
    }

    public void sendRequest(Object request) {
      sent.add(request);
    }

    /** Resends the last request, with credentials. */
    public void retryLastRequest() {
      // Repeats the same request object, with no credentials added; ExoPlayer rebuilds the last
      // request with an Authorization header.
      if (!sent.isEmpty()) {
        sent.add(sent.get(sent.size() - 1));
      }
    }
  }

  /** A WWW-Authenticate challenge: its scheme (1 Basic, 2 Digest). */
  public static final class AuthInfo {
    public final int authenticationMechanism;
    public final String header;

    public AuthInfo(int scheme, String header) {
      this.authenticationMechanism = scheme;
      this.header = header;
    }
  }

  public final Listener sessionInfoListener;
  public final PlaybackListener playbackEventListener;
  public final String userAgent;
  public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
  public final Sender messageSender = new Sender();
  public final Writer messageChannel;
  public Uri uri;
  public String rtspAuthUserInfo;
  public String sessionId;
  public KeepAliveMonitor keepAliveMonitor;
  public AuthInfo rtspAuthenticationInfo;
  public int rtspState = -1;
  public boolean hasUpdatedTimelineAndTracks;
  public boolean receivedAuthorizationRequest;
  public boolean hasPendingPauseRequest;
  public long pendingSeekPositionUs = C.TIME_UNSET;
  public RtspMediaSource.RtspPlaybackException failure;
  public long startPositionMs = -1;

  public RtspClient(Listener listener, PlaybackListener playbackListener, String userAgent, Uri uri, Writer writer) {
    this.sessionInfoListener = listener;
    this.playbackEventListener = playbackListener;
    this.userAgent = userAgent;
    this.uri = uri;
    this.messageChannel = writer;
  }

  /** The playable tracks of a session description (one per media description). */
  public static List<?> buildTrackList(SessionDescriptionParser description, Uri uri) {
    return new ArrayList<>(description.media);
  }

  /** Fails the session. */
  public static void dispatchRtspError(RtspClient client, RtspMediaSource.RtspPlaybackException error) {
    client.failure = error;
  }

  /** Sends the next request of session setup. */
  public void continueSetupRtspTrack() {
    messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(6, sessionId, com.google.common.collect.ImmutableMap.of(), uri));
  }

  /** Starts playback at a position in milliseconds. */
  public void startPlayback(long startPositionMs) {
    this.startPositionMs = startPositionMs;
    messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(6, sessionId, com.google.common.collect.ImmutableMap.of(), uri));
  }
}
