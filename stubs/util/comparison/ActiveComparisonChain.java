package util.comparison;

import java.util.Comparator;

/**
 * Stand-in for Guava's active ComparisonChain (ComparisonChain.ACTIVE):
 * the first comparison that is not equal fixes the result (LESS or GREATER); while all are equal
 * the chain stays active and reports 0.
 */
public final class ActiveComparisonChain extends ComparisonChain {
  private ComparisonChain classify(int result) {
    return result < 0 ? LESS : result > 0 ? GREATER : this;
  }

  @Override
  public ComparisonChain compare(int left, int right) {
    return classify(Integer.compare(left, right));
  }

  @Override
  @SuppressWarnings("unchecked")
  public ComparisonChain compare(Object a, Object b, Comparator cmp) {
    return classify(cmp.compare(a, b));
  }

  @Override
  public ComparisonChain compareFalseFirst(boolean a, boolean b) {
    return classify(Boolean.compare(a, b));
  }

  @Override
  public ComparisonChain compareTrueFirst(boolean a, boolean b) {
    return classify(Boolean.compare(b, a));
  }

  @Override
  public int getResult() {
    return 0;
  }
}
