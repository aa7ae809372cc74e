package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import X.DataBinderHolder;

/**
 * Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served by any
 * registry here): inflate a bound layout, or set it as an activity's content, and return its binding.
 */
public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return (T) DataBinderHolder.bindAddedViews(parent, startChildren, layoutId);
        }
        return (T) DataBinderHolder.bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) DataBinderHolder.bindAddedViews(contentView, 0, layoutId);
    }
}
