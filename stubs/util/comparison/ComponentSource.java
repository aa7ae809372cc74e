package util.comparison;

/**
 * Stand-in for the backing store DefaultComponent is built from (DEFAULT: an empty element array,
 * as for Guava's empty RegularImmutableList).
 */
public final class ComponentSource {
  public static final ComponentSource DEFAULT = new ComponentSource(new Object[0]);

  public final Object[] elements;

  public ComponentSource(Object[] elements) {
    this.elements = elements;
  }
}
