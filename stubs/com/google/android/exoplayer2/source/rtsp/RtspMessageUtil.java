package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for ExoPlayer RTSP's RtspMessageUtil: message line patterns, method
 * names and codes (1 ANNOUNCE, 2 DESCRIBE, 3 GET_PARAMETER, 4 OPTIONS, 5 PAUSE, 6 PLAY,
 * 7 PLAY_NOTIFY, 8 RECORD, 9 REDIRECT, 10 SETUP, 11 SET_PARAMETER, 12 TEARDOWN) and header parsing.
 */
public final class RtspMessageUtil {
  /** Request line: method, URI. */
  public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
  /** Status line: code, reason. */
  public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
  /** Session header: id, optional timeout. */
  public static final Pattern SESSION_HEADER_PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
  /** Line separator of RTSP messages. */
  public static final String CRLF = "\r\n";

  private static final String[] METHODS = {
    "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
    "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
  };

  private RtspMessageUtil() {
  }

  /** The method code of a method name. */
  public static int parseMethodString(String method) {
    for (int i = 1; i < METHODS.length; i++) {
      if (METHODS[i].equals(method)) {
        return i;
      }
    }
    throw new IllegalArgumentException(method);
  }

  /** The method codes listed in a Public header (empty when there is none). */
  public static List<Integer> parsePublicHeader(String publicHeader) {
    List<Integer> methods = new ArrayList<>();
    if (publicHeader == null) {
      return methods;
    }
    for (String method : publicHeader.split(",\\s?")) {
      methods.add(parseMethodString(method.trim()));
    }
    return methods;
  }

  /** The user info of a URI (null when there is none). */
  public static String parseUserInfo(Uri uri) {
    return uri.getUserInfo();
  }

  /** The challenge of a WWW-Authenticate header: its mechanism is 1 for Basic, 2 for Digest. */
  public static RtspClient.AuthInfo parseWwwAuthenticateHeader(String header) {
    String trimmed = header.trim();
    // An unknown scheme gives mechanism 0 here; ExoPlayer throws a ParserException, and also reads
    // realm, nonce and opaque.
    int scheme = trimmed.regionMatches(true, 0, "Digest", 0, 6) ? 2 : trimmed.regionMatches(true, 0, "Basic", 0, 5) ? 1 : 0;
    return new RtspClient.AuthInfo(scheme, trimmed);
  }

  /** The URI without its user info. */
  public static Uri removeUserInfo(Uri uri) {
    if (uri.getUserInfo() == null) {
      return uri;
    }
    String authority = uri.getEncodedAuthority();
    return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
  }

  /** The name of a method code. */
  public static String toMethodString(int method) {
    return METHODS[method];
  }
}
