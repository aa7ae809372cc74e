package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Concrete binding for the file action dialog. It has no variables, so a rebind only clears the
 * dirty flag.
 */
public final class DialogMediaFileOperationBindingImpl extends DialogMediaFileOperationBinding {
    /**
     * Maps view ids to indices 1 through 5. The order of entries here need not follow the
     * parameter order of the text fields.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362749, 1);
        sViewsWithIds.put(2131362745, 2);
        sViewsWithIds.put(2131362747, 3);
        sViewsWithIds.put(2131362754, 4);
        sViewsWithIds.put(2131362732, 5);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public DialogMediaFileOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView fileDelete, TextView fileShare,
            TextView fileRename, TextView fileOpen, TextView fileInfo) {
        // Arguments go to the base unchanged. All five are TextViews, so a reordered call still
        // compiles.
        super(bindingComponent, root, fileDelete, fileShare, fileRename, fileOpen, fileInfo);
    }

    /**
     * Clears the flag under the lock, so an invalidateAll call running at the same time cannot be half-seen.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true only between an invalidateAll call and the next executeBindings call.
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
            // Set under the lock the other two methods use, and before requestRebind, so the
            // rebind sees pending work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
