package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper (the data-binding runtime is not served by any
 * registry here), under its real name and package: collectDependencies, getDataBinder(layoutId,
 * view) for one root view, getDataBinder(views, layoutId) for the
 * views a layout adds side by side (a merge root).
 */
public abstract class DataBinderMapper {
    /**
     * Mappers of the libraries this one depends on; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * The binding for the layout whose root is view, or null when the layout is not this mapper's.
     */
    public abstract ViewDataBinding getDataBinder(int layoutId, View view);

    /**
     * Takes no DataBindingComponent, unlike the library's getDataBinder.
     */
    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);
}
