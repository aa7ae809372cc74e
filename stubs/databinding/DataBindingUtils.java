package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import X.b_2;
import X.g_2;

/**
 * Stand-in for androidx.databinding.DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
 * bindingComponent), under the name the dialogs import; the data-binding runtime is not served by any
 * registry here. Same as DataBindingUtil.inflate: this app's layouts take no binding component.
 */
public final class DataBindingUtils {
    private DataBindingUtils() {
    }

    public static g_2 inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
            b_2 bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
