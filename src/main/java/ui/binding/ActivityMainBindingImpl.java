/*
 * Main screen binding that keeps one frame container and a dirty flag, with no variables to bind.
 * invalidateAll sets the flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings only clears it, so running it changes no view.
 */
package ui.binding;

import android.view.View;

public final class ActivityMainBindingImpl extends androidx.databinding.ViewDataBinding {
    // non-zero while a rebind is pending
    public long mDirtyFlags;
    public final android.widget.FrameLayout screenContainer;

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.FrameLayout screenContainer
        ) {
        super(root, 0, bindingComponent);
        this.screenContainer = screenContainer;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
