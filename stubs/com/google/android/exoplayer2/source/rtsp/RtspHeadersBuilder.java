package com.google.android.exoplayer2.source.rtsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer RTSP's RtspHeaders.Builder: header name and value
 * pairs; addAll adds "Name: value" lines.
 */
public final class RtspHeadersBuilder {
  public final List<String[]> headers = new ArrayList<>();

  public RtspHeadersBuilder(int expectedSize) {
  }

  /** Headers every request carries: user agent, session (when there is one) and CSeq. */
  public RtspHeadersBuilder(String userAgent, String sessionId, int cSeq) {
    headers.add(new String[] {"User-Agent", userAgent});
    if (sessionId != null) {
      headers.add(new String[] {"Session", sessionId});
    }
    headers.add(new String[] {"CSeq", String.valueOf(cSeq)});
  }

  public RtspHeadersBuilder addAll(List<String> lines) {
    for (String line : lines) {
      int colon = line.indexOf(':');
      if (colon > 0) {
        headers.add(new String[] {line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
      }
    }
    return this;
  }
}
