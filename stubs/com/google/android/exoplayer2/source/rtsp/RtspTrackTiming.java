package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.common.collect.ImmutableList;

/**
 * Stand-in for ExoPlayer RTSP's RtspTrackTiming: parseTrackTiming(rtpInfo, uri) parses an RTP-Info
 * header into one timing per track (url, seq, rtptime).
 */
public final class RtspTrackTiming {
  public final Uri uri;
  public final int sequenceNumber;
  public final long rtpTimestamp;

  public RtspTrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
    this.uri = uri;
    this.sequenceNumber = sequenceNumber;
    this.rtpTimestamp = rtpTimestamp;
  }

  public static ImmutableList<RtspTrackTiming> parseTrackTiming(String rtpInfo, Uri sessionUri) throws ParserException {
    ImmutableList.Builder<RtspTrackTiming> timings = ImmutableList.builder();
    for (String track : rtpInfo.split(",")) {
      Uri uri = null;
      int seq = -1;
      long rtpTime = C.TIME_UNSET;
      for (String attribute : track.trim().split(";")) {
        int equals = attribute.indexOf('=');
        if (equals < 0) {
          throw ParserException.createForMalformedManifest(attribute, null);
        }
        String name = attribute.substring(0, equals).trim();
        String value = attribute.substring(equals + 1).trim();
        try {
          // Attribute names other than url, seq and rtptime are skipped in this stub, whereas
          // ExoPlayer rejects them as malformed.
          if (name.equals("url")) {
            Uri parsed = Uri.parse(value);
            uri = parsed.isAbsolute() || sessionUri == null ? parsed : Uri.withAppendedPath(sessionUri, value);
          } else if (name.equals("seq")) {
            seq = Integer.parseInt(value);
          } else if (name.equals("rtptime")) {
            rtpTime = Long.parseLong(value);
          }
        } catch (NumberFormatException e) {
          throw ParserException.createForMalformedManifest(attribute, e);
        }
      }
      // Only a missing url fails here; ExoPlayer also rejects a track that has neither seq nor
      // rtptime.
      if (uri == null) {
        throw ParserException.createForMalformedManifest(track, null);
      }
      timings.add(new RtspTrackTiming(uri, seq, rtpTime));
    }
    return timings.build();
  }
}
