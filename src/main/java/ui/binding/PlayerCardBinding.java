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
    public final android.view.View imageCover;
    public final android.view.View shadowContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View moreAction;
    public final android.widget.FrameLayout fullPane;
    public final android.widget.FrameLayout leftPane;
    public final android.widget.FrameLayout rightPane;
    public final android.widget.FrameLayout endLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView taskView;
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
        // ImageProgressBinding passes 1.
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.imageCover = imageCover;
        this.shadowContainer = shadowContainer;
        this.rootLayout = rootLayout;
        this.moreAction = moreAction;
        this.fullPane = fullPane;
        this.leftPane = leftPane;
        this.rightPane = rightPane;
        this.endLayout = endLayout;
        this.titleView = titleView;
        this.taskView = taskView;
        this.durationView = durationView;
    }

}
