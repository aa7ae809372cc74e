package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Concrete binding for a progress dialog whose only mapped view is the progress bar. Unlike most
 * bindings here, its constructor takes the root, a local-field count and the binding component as
 * an Object and forwards them unchanged, so the caller chooses the count.
 */
public final class IndicatorProgressDialogBindingImpl extends IndicatorProgressDialogBinding {
    /**
     * Maps the progress bar's id to index 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.video.downloader.R.id.dialogProgress, 1);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public IndicatorProgressDialogBindingImpl(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks pending work; executeBindings resets it to 0.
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
