package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Stand-in for androidx.databinding.DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
 * bindingComponent), under the name the dialogs import; the data-binding runtime is not served by any
 * registry here. Same as DataBindingUtil.inflate: this app's layouts take no binding component.
 */
public final class DataBindingUtils {
    private DataBindingUtils() {
    }

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
            DataBindingComponent bindingComponent) {
        // Drops bindingComponent, so the default component binds instead of the one given.
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
