/*
 * Holds the login screen views as final fields for a subclass: an image, the root constraint
 * layout, a progress bar, a nested top bar binding and a view stub proxy. The constructor sets up
 * ViewDataBinding with a local-field count of 1 and then stores each argument as given.
 */
package ui.binding;

import android.view.View;

public abstract class ActivityLoginBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imageView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The top bar is a binding of its own, not a view, so ActivityLoginBindingImpl forwards
     * invalidation, lifecycle and execution to it.
     */
    public final LayoutLoginTopbarBinding topBarLayout;
    public final me.zhanghai.android.materialprogressbar.MaterialProgressBar progressBar;
    /**
     * ActivityLoginBindingImpl.executeBindings reads getBinding() from this proxy and treats it as a binding that may be
     * null.
     */
    public final androidx.databinding.ViewStubProxy webViewStub;

    public ActivityLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.ImageView imageView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , LayoutLoginTopbarBinding topBarLayout
        , me.zhanghai.android.materialprogressbar.MaterialProgressBar progressBar
        , androidx.databinding.ViewStubProxy webViewStub
        ) {
        super(root, 1, bindingComponent);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.topBarLayout = topBarLayout;
        this.progressBar = progressBar;
        this.webViewStub = webViewStub;
    }

}
