package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Concrete language binding. It binds no variables, and its rebind state is one flag guarded by
 * this object's monitor.
 */
public final class FragmentSelectLanguageBindingImpl extends FragmentSelectLanguageBinding {
    /**
     * Maps five view ids to indices 1 through 5. Some ids here also appear in the history and
     * home maps.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362145, 1);
        sViewsWithIds.put(2131362760, 2);
        sViewsWithIds.put(2131362186, 3);
        sViewsWithIds.put(2131362218, 4);
        sViewsWithIds.put(2131361910, 5);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    /**
     * Forwards the three views in the base constructor's order: ad container, done icon, option
     * list.
     */
    public FragmentSelectLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout adContainer, ImageView doneIcon,
            RecyclerView optionList) {
        super(bindingComponent, root, adContainer, doneIcon, optionList);
    }

    /**
     * Clears the flag under the lock shared with invalidateAll and hasPendingBindings.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true only while a rebind requested by invalidateAll is pending.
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
     * Sets the flag under the lock before requestRebind, so hasPendingBindings is true as soon as
     * the rebind is scheduled. Calling again keeps the flag at 1.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
