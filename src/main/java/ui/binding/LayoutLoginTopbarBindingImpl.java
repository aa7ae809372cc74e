/*
 * Binding for the login top bar. ActivityLoginBindingImpl includes it and calls its invalidateAll,
 * setLifecycleOwner, hasPendingBindings and executeBindingsInternal. invalidateAll sets its own
 * dirty flag and executeBindings clears it, so the parent reports pending work until this child
 * has run.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class LayoutLoginTopbarBindingImpl extends LayoutLoginTopbarBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362225, 1);
        sViewsWithIds.put(2131362735, 2);
        sViewsWithIds.put(2131362762, 3);
        sViewsWithIds.put(2131362189, 4);
    }

    /**
     * Takes the binding component as an Object and the local-field count from the caller, like
     * IndicatorProgressDialogBindingImpl.
     */
    public LayoutLoginTopbarBindingImpl(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * The flag is read under the same lock that invalidateAll and executeBindings use to write it.
     */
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
