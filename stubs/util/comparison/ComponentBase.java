package util.comparison;

/**
 * Stand-in for the base of DefaultComponent (shape of Guava's RegularImmutableList): a source of
 * elements and how many of them are in use.
 */
public abstract class ComponentBase {
  public final ComponentSource source;
  public final int size;

  public ComponentBase(ComponentSource source, int size) {
    this.source = source;
    this.size = size;
  }
}
