package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served by any
 * registry here): inflate a bound layout, or set it as an activity's content, and return its binding.
 * It holds the app's mapper (androidx.databinding.DataBinderMapperImpl) and binds layout roots
 * through it: bind for one root, bindToAddedViews for the views a layout added to a parent, as
 * setContentView uses it.
 */
public final class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return (T) bindToAddedViews(parent, startChildren, layoutId);
        }
        return (T) bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) bindToAddedViews(contentView, 0, layoutId);
    }

    /**
     * The binding of root, the inflated layout layoutId; null when no mapper knows the layout.
     */
    public static ViewDataBinding bind(View root, int layoutId) {
        return sMapper.getDataBinder(layoutId, root);
    }

    /**
     * Binds the views added to parent from child startChildren on, as the layout layoutId.
     */
    public static ViewDataBinding bindToAddedViews(ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return sMapper.getDataBinder(children, layoutId);
    }
}
