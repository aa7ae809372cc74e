package ui.binding;

import android.view.View;

/**
 * Base binding of layout_login_topbar, the top bar that activity_login includes. It has no view
 * fields: PlaceholderBinding looks its views up but keeps none.
 */
public abstract class ActivityLoginIncludeBinding extends X.g_2 {

    public ActivityLoginIncludeBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

}
