package com.google.android.exoplayer2.source.rtsp;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ExoPlayer RTSP's SessionDescriptionParser: parse(sdp) parses the
 * session attributes (e.g. "range") and the media descriptions.
 */
public final class SessionDescriptionParser {
  public final Map<String, String> attributes = new HashMap<>();
  public final List<String> media = new ArrayList<>();

  public static SessionDescriptionParser parse(String sdp) throws ParserException {
    SessionDescriptionParser description = new SessionDescriptionParser();
    boolean inMedia = false;
    for (String line : sdp.split("\r?\n")) {
      if (line.isEmpty()) {
        continue;
      }
      if (line.length() < 2 || line.charAt(1) != '=') {
        throw ParserException.createForMalformedManifest("Malformed SDP line: " + line, null);
      }
      String value = line.substring(2);
      switch (line.charAt(0)) {
        case 'm':
          inMedia = true;
          description.media.add(value);
          break;
        case 'a':
          // Attributes after the first m= line are dropped in this stub; ExoPlayer keeps them on
          // that media description.
          if (!inMedia) {
            int colon = value.indexOf(':');
            description.attributes.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
          }
          break;
        default:
          break;
      }
    }
    return description;
  }
}
