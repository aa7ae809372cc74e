/*
 * Holds the views of a card layout as twelve final fields: an image, two generic shop item views,
 * a constraint root, a badge, four frames and three text views. The constructor stores each
 * argument in declaration order after setting up ViewDataBinding. The static inflate method builds
 * the binding from the dialog_shop layout, and DialogShopBindingImpl is the subclass that extends
 * it.
 */
package ui.binding;

import android.view.View;

public abstract class PlayerCardBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.ImageView imageView;
    /**
     * The two shop item views and the badge are typed as plain View. Any view subclass fits, and
     * callers must cast to reach specific methods.
     */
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

    public PlayerCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.ImageView imageView
        , android.view.View btnShopItem1
        , android.view.View btnShopItem2
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.view.View badgeView
        , android.widget.FrameLayout leftFrame
        , android.widget.FrameLayout centerFrame
        , android.widget.FrameLayout rightFrame
        , android.widget.FrameLayout bottomFrame
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.TextView durationView
        ) {
        // Passes 0 as the second super argument, like most bindings here; only
        // ActivityLoginBinding passes 1.
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.btnShopItem1 = btnShopItem1;
        this.btnShopItem2 = btnShopItem2;
        this.rootLayout = rootLayout;
        this.badgeView = badgeView;
        this.leftFrame = leftFrame;
        this.centerFrame = centerFrame;
        this.rightFrame = rightFrame;
        this.bottomFrame = bottomFrame;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
    }

    /**
     * Inflates dialog_shop and binds it.
     */
    public static PlayerCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The result is typed through the generic DataBindingUtil.inflate. attachToRoot decides
        // whether the new view is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.dialog_shop, root,
                attachToRoot);
    }
}
