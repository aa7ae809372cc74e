package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Concrete popup binding. It binds no variables, so the dirty flag is its only rebind state.
 */
public final class PopupConfirmQuitAppBindingImpl extends PopupConfirmQuitAppBinding {
    /**
     * Maps view ids to indices 1 through 5. There are more entries here than button fields, so
     * some mapped views have no field of their own.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362778, 1);
        sViewsWithIds.put(2131362137, 2);
        sViewsWithIds.put(2131362498, 3);
        sViewsWithIds.put(2131361955, 4);
        sViewsWithIds.put(2131361953, 5);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    /**
     * Forwards the two buttons and the container in the base order. The buttons share a type, so
     * swapping them still compiles but binds the wrong one.
     */
    public PopupConfirmQuitAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Button primaryButton,
            Button secondaryButton, FrameLayout buttonsContainer) {
        super(bindingComponent, root, primaryButton, secondaryButton, buttonsContainer);
    }

    /**
     * Clears the pending flag under the lock, so it does not race with invalidateAll.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true only while invalidateAll has set the flag and executeBindings has not yet cleared it.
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

    /**
     * Sets the flag under the lock before requestRebind. The flag stays 1 until executeBindings
     * clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
