/*
 * Holds a divider, an icon, two linear panels and a label as final fields for a subclass such as
 * DialogReachLimitDailyDownloadBindingImpl. Each constructor argument is stored as given after
 * ViewDataBinding is set up with a local-field count of 0.
 */
package ui.binding;

import android.view.View;

public abstract class ImageRowBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    /**
     * Typed as plain View, so any view class can be passed here.
     */
    public final android.view.View dividerView;
    public final android.widget.ImageView iconView;
    public final android.widget.LinearLayout leftPanel;
    public final android.widget.LinearLayout rightPanel;
    public final android.widget.TextView labelView;

    public ImageRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.view.View dividerView
        , android.widget.ImageView iconView
        , android.widget.LinearLayout leftPanel
        , android.widget.LinearLayout rightPanel
        , android.widget.TextView labelView
        ) {
        super(root, 0, bindingComponent);
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.labelView = labelView;
    }

}
