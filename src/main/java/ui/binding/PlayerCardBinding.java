package ui.binding;

import android.view.View;

public abstract class PlayerCardBinding extends X.g_2 {
    /**
     * Constant zero, assigned once in the static initialiser.
     */
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.ImageView imageView;
    public final android.view.View btnShopItem1;
    public final android.view.View btnShopItem2;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View badgeView;
    public final android.widget.FrameLayout leftFrame;
    public final android.widget.FrameLayout centerFrame;
    public final android.widget.FrameLayout rightFrame;
    public final android.widget.FrameLayout bottomFrame;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView durationView;

    /**
     * Takes twelve views, and each one is stored as is. Because several parameters share a type
     * (View, FrameLayout, TextView), swapping two arguments of the same type still compiles but
     * binds the wrong view.
     */
    public PlayerCardBinding(X.b_2 bindingComponent, View root, android.widget.ImageView imageView
        , android.view.View imageCover
        , android.view.View shadowContainer
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.view.View moreAction
        , android.widget.FrameLayout fullPane
        , android.widget.FrameLayout leftPane
        , android.widget.FrameLayout rightPane
        , android.widget.FrameLayout endLayout
        , android.widget.TextView titleView
        , android.widget.TextView taskView
        , android.widget.TextView durationView
        ) {
        // Passes 0 as the second super argument, like most bindings here; only
        // ActivityLoginBinding passes 1.
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.btnShopItem1 = imageCover;
        this.btnShopItem2 = shadowContainer;
        this.rootLayout = rootLayout;
        this.badgeView = moreAction;
        this.leftFrame = fullPane;
        this.centerFrame = leftPane;
        this.rightFrame = rightPane;
        this.bottomFrame = endLayout;
        this.titleView = titleView;
        this.subtitleView = taskView;
        this.durationView = durationView;
    }

    /**
     * Inflates dialog_shop and binds it.
     */
    public static PlayerCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.dialog_shop, root,
                attachToRoot);
    }
}
