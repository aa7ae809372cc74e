package P4;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

/**
 * Guava's ImmutableList under its R8 name F_2: a read-only list; i copies an iterable. Guava's
 * constructor is not public, so this wraps one.
 */
public final class F_2<E> extends AbstractList<E> {
  private final ImmutableList<E> list;

  public F_2(ImmutableList<E> list) {
    this.list = list;
  }

  public static <E> F_2<E> i(Iterable<? extends E> elements) {
    return new F_2<>(ImmutableList.copyOf(elements));
  }

  @Override
  public E get(int index) {
    return list.get(index);
  }

  @Override
  public int size() {
    return list.size();
  }
}
