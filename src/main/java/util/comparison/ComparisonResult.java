/*
 * Each compare method returns this same object, so once a chain reaches a ComparisonResult, later
 * steps are skipped. For example, GREATER.compare(1, 2).getResult() is 1.
 */
package util.comparison;

import java.util.Comparator;

/** Comparison chain whose result is already fixed; further comparisons leave it unchanged. */
public final class ComparisonResult extends ComparisonChain {
    public final int result;

    public ComparisonResult(int result) {
        // The value is stored as given; LESS and GREATER use -1 and 1.
        this.result = result;
    }

    @Override
    public final ComparisonChain compare(int left, int right) {
        return this;
    }

    @Override
    public final ComparisonChain compare(Object a, Object b, Comparator cmp) {
        return this;
    }

    @Override
    public final ComparisonChain compareFalseFirst(boolean a, boolean b) {
        return this;
    }

    @Override
    public final ComparisonChain compareTrueFirst(boolean a, boolean b) {
        return this;
    }

    @Override
    public final int getResult() {
        return result;
    }
}
