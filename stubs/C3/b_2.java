package C3;

/**
 * Stand-in for androidx.databinding.ViewDataBinding.IncludedLayouts (the data-binding runtime is not
 * served by any registry here), under the name R8 gave it in this build. For the bound view at index i
 * of a layout, b[i] names the layouts included directly in it, c[i] the binding index each include
 * takes and d[i] their layout ids.
 */
public final class b_2 {
    public final String[][] b;
    public final int[][] c;
    public final int[][] d;

    public b_2(int bindingCount) {
        b = new String[bindingCount][];
        c = new int[bindingCount][];
        d = new int[bindingCount][];
    }
}
