package ui.binding;

import android.view.View;

public abstract class FragmentDownloadHistoryBinding extends X.g_2 {
    /**
     * Constant zero, assigned once in the static initialiser.
     */
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final androidx.appcompat.widget.AppCompatImageView actionIcon;
    public final android.widget.FrameLayout actionLayout;
    public final android.widget.ImageView backIcon;
    public final android.widget.ImageView gallery;
    public final android.widget.ImageView menuIcon;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The parameter order differs from the field declaration order, which is alphabetical. Callers
     * must follow the parameter order: actionLayout, gallery, actionIcon, backIcon, menuIcon,
     * recyclerView.
     */
    public FragmentDownloadHistoryBinding(X.b_2 bindingComponent, View root, android.widget.FrameLayout actionLayout
        , android.widget.ImageView gallery
        , androidx.appcompat.widget.AppCompatImageView actionIcon
        , android.widget.ImageView backIcon
        , android.widget.ImageView menuIcon
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(root, 0, bindingComponent);
        this.actionLayout = actionLayout;
        this.gallery = gallery;
        this.actionIcon = actionIcon;
        this.backIcon = backIcon;
        this.menuIcon = menuIcon;
        this.recyclerView = recyclerView;
    }

}
