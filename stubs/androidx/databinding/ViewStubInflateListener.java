package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Stand-in for the ViewStub.OnInflateListener of androidx.databinding.ViewStubProxy: when the
 * stub inflates, binds the inflated layout (if the mapper knows it), drops the stub and rebinds the
 * containing binding.
 */
public final class ViewStubInflateListener implements ViewStub.OnInflateListener {
    private final ViewStubProxy proxy;

    public ViewStubInflateListener(ViewStubProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        proxy.mViewDataBinding = DataBindingUtil.bind(inflated, stub.getLayoutResource());
        proxy.mViewStub = null;
        if (proxy.mContainingBinding != null) {
            proxy.mContainingBinding.invalidateAll();
            proxy.mContainingBinding.executeBindings();
        }
    }
}
