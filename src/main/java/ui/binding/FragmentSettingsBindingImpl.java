/*
 * Concrete settings binding that passes its ad container, back button and option list to
 * FragmentSettingsBinding unchanged, adding a view id table and a dirty flag. invalidateAll sets
 * the flag and requests a rebind, hasPendingBindings reads it and executeBindings clears it, all
 * three under this object's lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven entries, indices 1 through 7. The first key is also mapped, to index 4, in the
        // language table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362218, 1);
        // This key is the platform id android.R.id.empty rather than an app id, mapped to index 2.
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(2131361984, 3);
        sViewsWithIds.put(2131362145, 4);
        sViewsWithIds.put(2131362185, 5);
        sViewsWithIds.put(2131362760, 6);
        sViewsWithIds.put(2131361910, 7);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout adContainer, ImageView backButton,
            RecyclerView optionList) {
        super(bindingComponent, root, adContainer, backButton, optionList);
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
