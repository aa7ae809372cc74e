package androidx.databinding;

import android.view.ViewStub;

/**
 * Stand-in for androidx.databinding.ViewStubProxy (the data-binding runtime is not served by any
 * registry here), under its real name and package: mViewStub = the ViewStub (null once inflated),
 * mViewDataBinding = the binding of the inflated layout when that layout is a bound one,
 * mContainingBinding = the binding that holds this proxy. ViewStubInflateListener is the stub's
 * inflate listener that fills them in.
 */
public final class ViewStubProxy {
    public ViewStub mViewStub;
    public ViewDataBinding mViewDataBinding;
    public ViewDataBinding mContainingBinding;

    /**
     * The stub, until it has been inflated.
     */
    public ViewStub getViewStub() {
        return mViewStub;
    }

    /**
     * The binding of the inflated layout, or null.
     */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
