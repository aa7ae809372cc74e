/*
 * Each compare method returns the chain to use for the next step, and getResult reads the final
 * int from whichever chain the calls end on.
 */
package util.comparison;

import java.util.Comparator;

/** Chain of comparisons that yields a single int result. */
public abstract class ComparisonChain {
    public abstract ComparisonChain compare(int left, int right);
    public abstract ComparisonChain compare(Object a, Object b, Comparator cmp);
    public abstract ComparisonChain compareFalseFirst(boolean a, boolean b);
    public abstract ComparisonChain compareTrueFirst(boolean a, boolean b);
    public abstract int getResult();

    public static final ActiveComparisonChain ACTIVE = new ActiveComparisonChain();
    /**
     * LESS and GREATER are fixed results of -1 and 1 that ignore any later comparison.
     */
    public static final ComparisonResult LESS = new ComparisonResult(-1);
    public static final ComparisonResult GREATER = new ComparisonResult(1);
}
