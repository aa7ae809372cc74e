package N4;

import com.google.common.base.Joiner;

/** Guava's Joiner under its R8 name j_2: built with a separator, b joins parts. Forwards to Guava. */
public final class j_2 {
  private final Joiner joiner;

  public j_2(String separator) {
    this.joiner = Joiner.on(separator);
  }

  public String b(Iterable<?> parts) {
    return joiner.join(parts);
  }
}
