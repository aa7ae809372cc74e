/*
 * Holds the download history screen views as final fields for a subclass: an ad container, four
 * icons and a list. The constructor hands the root and binding component to ViewDataBinding, then
 * stores each view as passed.
 */
package ui.binding;

import android.view.View;

public abstract class FragmentDownloadHistoryBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final androidx.appcompat.widget.AppCompatImageView actionIcon;
    public final android.widget.FrameLayout adContainer;
    public final android.widget.ImageView backIcon;
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView moreIcon;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The parameter order differs from the field declaration order, which is alphabetical. Callers
     * must follow the parameter order: adContainer, backButton, actionIcon, backIcon, moreIcon,
     * recyclerView.
     */
    public FragmentDownloadHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.FrameLayout adContainer
        , android.widget.ImageView backButton
        , androidx.appcompat.widget.AppCompatImageView actionIcon
        , android.widget.ImageView backIcon
        , android.widget.ImageView moreIcon
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        // A local-field count of 0 means the base registers no observable fields for this binding.
        super(root, 0, bindingComponent);
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.actionIcon = actionIcon;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.recyclerView = recyclerView;
    }

}
