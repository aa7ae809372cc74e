/*
 * Holds the home screen views as final fields for a subclass: an ad container, a badge layout and
 * its text, two extended floating action buttons, five icons, a list, a second frame container and
 * a URL input view. The constructor passes the root and binding component to ViewDataBinding with
 * a local-field count of 0 and stores each argument as given. The static inflate method builds the
 * binding from the fragment_home layout.
 */
package ui.binding;

import android.view.View;

public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.FrameLayout emptyContainer;
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton primaryFab;
    public final android.widget.FrameLayout adContainer;
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton secondaryFab;
    public final android.widget.RelativeLayout badgeLayout;
    public final android.widget.TextView badgeText;
    public final android.widget.ImageView backIcon;
    public final android.widget.ImageView closeIcon;
    public final android.widget.ImageView moreIcon;
    public final android.widget.ImageView searchIcon;
    public final android.widget.ImageView shareIcon;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.video.downloader.view.URLInputView urlInput;

    /**
     * The parameter order differs from the field declaration order. For example, emptyContainer is
     * declared first but passed twelfth, and the two buttons come fourth and fifth. Five
     * parameters are ImageViews, so a caller that swaps two of them compiles but binds the wrong
     * views.
     */
    public FragmentHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.FrameLayout adContainer
        , android.widget.RelativeLayout badgeLayout
        , android.widget.TextView badgeText
        , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton primaryFab
        , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton secondaryFab
        , android.widget.ImageView backIcon
        , android.widget.ImageView searchIcon
        , android.widget.ImageView closeIcon
        , android.widget.ImageView shareIcon
        , android.widget.ImageView moreIcon
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.FrameLayout emptyContainer
        , com.video.downloader.view.URLInputView urlInput
        ) {
        super(root, 0, bindingComponent);
        this.adContainer = adContainer;
        this.badgeLayout = badgeLayout;
        this.badgeText = badgeText;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.moreIcon = moreIcon;
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.urlInput = urlInput;
    }

    /**
     * Inflates fragment_home and binds it.
     */
    public static FragmentHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The returned object is whatever binding DataBindingUtil creates for fragment_home, typed
        // through the method's generic return. attachToRoot decides whether the inflated view is
        // added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.fragment_home, root,
                attachToRoot);
    }
}
