package P4;

import com.google.common.collect.ImmutableList;

/** Guava's empty ImmutableList under its R8 name U_2.e. */
public final class U_2 {
  public static final ImmutableList<Object> e = ImmutableList.of();

  private U_2() {
  }
}
