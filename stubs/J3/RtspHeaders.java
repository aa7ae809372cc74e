package J3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for ExoPlayer RTSP's RtspHeaders: header lines from a builder, looked
 * up by name without regard to case; a is the multimap of values, b(name) the last value.
 */
public final class RtspHeaders {
  /** Header values by normalised name, in the order first seen. */
  public static final class Headers {
    public final Names d = new Names();

    public List<String> c(String name) {
      List<String> values = d.values.get(name);
      return values == null ? new ArrayList<>() : values;
    }
  }

  /** The header names of a Headers. */
  public static final class Names {
    final Map<String, List<String>> values = new LinkedHashMap<>();

    public NameSet keySet() {
      return new NameSet(values.keySet());
    }
  }

  /** A set of header names; g_5() iterates them. */
  public static final class NameSet {
    private final Iterable<String> names;

    NameSet(Iterable<String> names) {
      this.names = names;
    }

    public Iterator<String> g_5() {
      return names.iterator();
    }
  }

  public final Headers a = new Headers();

  public RtspHeaders(A0.RtspHeadersBuilder builder) {
    for (String[] header : builder.headers) {
      String name = a(header[0]);
      List<String> values = a.d.values.get(name);
      if (values == null) {
        values = new ArrayList<>();
        a.d.values.put(name, values);
      }
      values.add(header[1]);
    }
  }

  /** The last value of a header, or null. */
  public String b(String name) {
    List<String> values = a.c(a(name));
    return values.isEmpty() ? null : values.get(values.size() - 1);
  }

  /** The normalised form of a header name. */
  public static String a(String name) {
    String lower = name.toLowerCase(Locale.US);
    switch (lower) {
      case "cseq":
        return "CSeq";
      case "www-authenticate":
        return "WWW-Authenticate";
      case "rtp-info":
        return "RTP-Info";
      default:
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
