package X;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper (the data-binding runtime is not served by any
 * registry here), under the name R8 gave it in this build: a() = collectDependencies,
 * b(layoutId, view) = getDataBinder for one root view, c(views, layoutId) = getDataBinder for the
 * views a layout adds side by side (a merge root).
 */
public abstract class a_2 {
    /**
     * Mappers of the libraries this one depends on; none by default.
     */
    public List<a_2> a() {
        return Collections.emptyList();
    }

    /**
     * The binding for the layout whose root is view, or null when the layout is not this mapper's.
     */
    public abstract g_2 b(int layoutId, View view);

    public abstract g_2 c(View[] views, int layoutId);
}
