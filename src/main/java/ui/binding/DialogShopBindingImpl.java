/*
 * Concrete shop dialog binding built on PlayerCardBinding, whose inflate method uses the
 * dialog_shop layout. The constructor passes its twelve views to that base in the same order. The
 * class adds a view id table and one dirty flag guarded by this object's lock. invalidateAll sets
 * the flag and requests a rebind, hasPendingBindings reads it, and executeBindings clears it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogShopBindingImpl extends PlayerCardBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to indices 7 through 20, so indices 1 to 6 have no id entry here. The id
        // 2131361954 maps to 17 here and to 5 in DialogReachLimitDailyDownloadBindingImpl.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362207, 7);
        sViewsWithIds.put(2131361959, 8);
        sViewsWithIds.put(2131361960, 9);
        sViewsWithIds.put(2131362162, 10);
        sViewsWithIds.put(2131362775, 11);
        sViewsWithIds.put(2131362208, 12);
        sViewsWithIds.put(2131362777, 13);
        sViewsWithIds.put(2131362769, 14);
        sViewsWithIds.put(2131362776, 15);
        sViewsWithIds.put(2131362161, 16);
        sViewsWithIds.put(2131361954, 17);
        sViewsWithIds.put(2131362160, 18);
        sViewsWithIds.put(2131362159, 19);
        sViewsWithIds.put(2131362621, 20);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public DialogShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView imageView, View btnShopItem1,
            View btnShopItem2, ConstraintLayout rootLayout, View badgeView, FrameLayout leftFrame,
            FrameLayout centerFrame, FrameLayout rightFrame, FrameLayout bottomFrame, TextView titleView,
            TextView subtitleView, TextView durationView) {
        // The argument order must match PlayerCardBinding's parameters exactly. Several of them
        // share a type, so a swap still compiles.
        super(bindingComponent, root, imageView, btnShopItem1, btnShopItem2, rootLayout, badgeView, leftFrame,
                centerFrame, rightFrame, bottomFrame, titleView, subtitleView, durationView);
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
