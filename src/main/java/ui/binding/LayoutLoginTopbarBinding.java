package ui.binding;

import android.view.View;

/**
 * Base binding of layout_login_topbar, the top bar that activity_login includes. It has no view
 * fields: LayoutLoginTopbarBindingImpl looks its views up but keeps none.
 */
public abstract class LayoutLoginTopbarBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Forwards localFieldCount and the component exactly as the caller gives them.
     */
    public LayoutLoginTopbarBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

}
