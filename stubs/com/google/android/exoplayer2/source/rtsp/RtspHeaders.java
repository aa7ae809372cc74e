package com.google.android.exoplayer2.source.rtsp;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;

import java.util.Locale;

/**
 * Stand-in for ExoPlayer RTSP's RtspHeaders: header lines from a builder, looked
 * up by name without regard to case; namesAndValues holds the values by normalised name, in the
 * order first seen.
 */
public final class RtspHeaders {
  public final ImmutableListMultimap<String, String> namesAndValues;

  public RtspHeaders(RtspHeadersBuilder builder) {
    ImmutableListMultimap.Builder<String, String> namesAndValues = ImmutableListMultimap.builder();
    for (String[] header : builder.headers) {
      namesAndValues.put(convertToStandardHeaderName(header[0]), header[1]);
    }
    this.namesAndValues = namesAndValues.build();
  }

  /** The last value of a header, or null. */
  public String get(String headerName) {
    ImmutableList<String> values = namesAndValues.get(convertToStandardHeaderName(headerName));
    return values.isEmpty() ? null : Iterables.getLast(values);
  }

  /** The normalised form of a header name. */
  public static String convertToStandardHeaderName(String name) {
    String lower = name.toLowerCase(Locale.US);
    switch (lower) {
      case "cseq":
        return "CSeq";
      case "www-authenticate":
        return "WWW-Authenticate";
      case "rtp-info":
        return "RTP-Info";
      default:
        // Unlisted names are title-cased here; ExoPlayer returns a name it does not know
        // unchanged.
        StringBuilder normalised = new StringBuilder(lower.length());
        boolean upper = true;
        for (char c : lower.toCharArray()) {
          normalised.append(upper ? Character.toUpperCase(c) : c);
          upper = c == '-';
        }
        return normalised.toString();
    }
  }
}
