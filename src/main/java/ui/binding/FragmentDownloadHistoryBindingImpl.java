/*
 * Concrete download history binding that forwards its six views to FragmentDownloadHistoryBinding
 * in the base's parameter order, adding a view id table and a dirty flag. invalidateAll sets the
 * flag before a rebind is requested, hasPendingBindings reads it and executeBindings clears it,
 * each under this object's lock. Executing binds nothing else.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentDownloadHistoryBindingImpl extends FragmentDownloadHistoryBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine ids map to indices 1 through 9, more than the six views the constructor takes.
        // Several ids recur in other tables, such as 2131362145 and 2131361910, which also appear
        // in the home, language and settings tables.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361984, 1);
        sViewsWithIds.put(2131362145, 2);
        sViewsWithIds.put(2131362185, 3);
        sViewsWithIds.put(2131362760, 4);
        sViewsWithIds.put(2131362193, 5);
        sViewsWithIds.put(2131362198, 6);
        sViewsWithIds.put(2131362192, 7);
        sViewsWithIds.put(2131362590, 8);
        sViewsWithIds.put(2131361910, 9);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public FragmentDownloadHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout adContainer, ImageView backButton,
            AppCompatImageView actionIcon, ImageView backIcon, ImageView moreIcon, RecyclerView recyclerView) {
        super(bindingComponent, root, adContainer, backButton, actionIcon, backIcon, moreIcon, recyclerView);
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
