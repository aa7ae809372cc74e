package P4;

import com.google.common.collect.ImmutableMap;

/** Guava's empty ImmutableMap under its R8 name Z_2.g. */
public final class Z_2 {
  public static final ImmutableMap<Object, Object> g = ImmutableMap.of();

  private Z_2() {
  }
}
