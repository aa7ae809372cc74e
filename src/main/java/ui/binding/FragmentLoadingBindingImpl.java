package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Concrete loading binding. It binds no variables, so a rebind does nothing but clear the dirty
 * flag.
 */
public final class FragmentLoadingBindingImpl extends FragmentLoadingBinding {
    /**
     * Maps four view ids to indices 1 through 4, although only one TextView field is bound.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361883, 1);
        sViewsWithIds.put(2131362767, 2);
        sViewsWithIds.put(2131362567, 3);
        sViewsWithIds.put(2131362768, 4);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    /**
     * Forwards the title unchanged to the base constructor.
     */
    public FragmentLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView loadingTitle
        ) {
        super(bindingComponent, root, loadingTitle);
    }

    /**
     * Clears the flag under the lock, so it does not race with invalidateAll.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true only between invalidateAll and the next executeBindings.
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
     * Sets the flag under the lock and then asks for a rebind. The flag stays 1 until
     * executeBindings runs, however many times this is called.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
