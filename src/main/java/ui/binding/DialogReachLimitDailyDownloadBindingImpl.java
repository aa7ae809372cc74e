/*
 * Concrete binding built on ImageRowBinding. The constructor forwards the divider, icon, two
 * panels and label to it unchanged, and the class adds a view id table and a dirty flag.
 * invalidateAll sets the flag and requests a rebind, hasPendingBindings reports whether it is set,
 * and executeBindings clears it without touching any view.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogReachLimitDailyDownloadBindingImpl extends ImageRowBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps ten view ids to indices 1 through 10, while only five views reach the constructor.
        // No entry uses index 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361919, 1);
        sViewsWithIds.put(2131361920, 2);
        sViewsWithIds.put(2131361921, 3);
        sViewsWithIds.put(2131361922, 4);
        sViewsWithIds.put(2131361954, 5);
        sViewsWithIds.put(2131362778, 6);
        sViewsWithIds.put(2131362764, 7);
        sViewsWithIds.put(2131361957, 8);
        sViewsWithIds.put(2131361956, 9);
        sViewsWithIds.put(2131362753, 10);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public DialogReachLimitDailyDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, View dividerView, ImageView iconView,
            LinearLayout leftPanel, LinearLayout rightPanel, TextView labelView) {
        super(bindingComponent, root, dividerView, iconView, leftPanel, rightPanel, labelView);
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
     * Returns true only while a rebind requested by invalidateAll is still pending.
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
        // The flag is written under the lock before requestRebind. A rebind that then runs
        // executeBindings sees it set and clears it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
