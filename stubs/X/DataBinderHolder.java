package X;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

/**
 * Stand-in for the binding half of androidx.databinding.DataBindingUtil (the data-binding runtime is
 * not served by any registry here), under the name this build gives it: it holds the app's mapper
 * (androidx.databinding.DataBinderMapperImpl) and binds layout roots through it. bindAddedViews is
 * DataBindingUtil's bindToAddedViews, as setContentView uses it.
 */
public final class DataBinderHolder {
    private static final DataBinderMapper mapper = new androidx.databinding.DataBinderMapperImpl();

    private DataBinderHolder() {
    }

    /**
     * Binds the views added to parent from child startChildren on, as the layout layoutId.
     */
    public static ViewDataBinding bindAddedViews(ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return mapper.getDataBinder(children, layoutId);
    }

    /**
     * The binding of root, the inflated layout layoutId; null when no mapper knows the layout.
     */
    public static ViewDataBinding bind(View root, int layoutId) {
        return mapper.getDataBinder(layoutId, root);
    }
}
