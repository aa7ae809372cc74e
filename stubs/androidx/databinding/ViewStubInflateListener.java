package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

import X.DataBinderHolder;

/**
 * Stand-in for the ViewStub.OnInflateListener of androidx.databinding.ViewStubProxy (c1.l): when the
 * stub inflates, binds the inflated layout (if the mapper knows it), drops the stub and rebinds the
 * containing binding.
 */
public final class ViewStubInflateListener implements ViewStub.OnInflateListener {
    private final c1.l proxy;

    public ViewStubInflateListener(c1.l proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        proxy.b = DataBinderHolder.bind(inflated, stub.getLayoutResource());
        proxy.a = null;
        if (proxy.d != null) {
            proxy.d.invalidateAll();
            proxy.d.executeBindings();
        }
    }
}
