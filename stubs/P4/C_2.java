package P4;

import com.google.common.collect.ImmutableList;

/** Guava's ImmutableList.Builder under its R8 name C_2: a adds, d builds. Forwards to Guava. */
public final class C_2 {
  private final ImmutableList.Builder<Object> builder = ImmutableList.builder();

  public C_2 a(Object element) {
    builder.add(element);
    return this;
  }

  public ImmutableList<Object> d() {
    return builder.build();
  }
}
