package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.video.downloader.view.URLInputView;

/**
 * Concrete home binding. It binds no variables, so its only state is the single-bit dirty flag
 * guarded by this object's monitor.
 */
public final class FragmentHomeBindingImpl extends FragmentHomeBinding {
    /**
     * Maps sixteen view ids to indices 1 through 16, which is more than the thirteen fields. Ids
     * such as 2131362145 and 2131361910 also appear in the history, language and settings maps.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362145, 1);
        sViewsWithIds.put(2131362760, 2);
        sViewsWithIds.put(2131362187, 3);
        sViewsWithIds.put(2131362031, 4);
        sViewsWithIds.put(2131362032, 5);
        sViewsWithIds.put(2131362193, 6);
        sViewsWithIds.put(2131362198, 7);
        sViewsWithIds.put(2131362190, 8);
        sViewsWithIds.put(2131362194, 9);
        sViewsWithIds.put(2131361996, 10);
        sViewsWithIds.put(2131362784, 11);
        sViewsWithIds.put(2131362590, 12);
        sViewsWithIds.put(2131361910, 13);
        sViewsWithIds.put(2131362727, 14);
        sViewsWithIds.put(2131362113, 15);
        sViewsWithIds.put(2131362114, 16);
    }

    /**
     * Forwards every argument unchanged and in the same order as the FragmentHomeBinding
     * constructor. Keep the two orders in step if either one changes.
     */
    public FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout adContainer,
            RelativeLayout badgeLayout, TextView badgeText, ExtendedFloatingActionButton primaryFab,
            ExtendedFloatingActionButton secondaryFab, ImageView backIcon, ImageView searchIcon, ImageView closeIcon,
            ImageView shareIcon, ImageView moreIcon, RecyclerView recyclerView, FrameLayout emptyContainer,
            URLInputView urlInput) {
        super(bindingComponent, root, adContainer, badgeLayout, badgeText, primaryFab, secondaryFab, backIcon,
                searchIcon, closeIcon, shareIcon, moreIcon, recyclerView, emptyContainer, urlInput);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    /**
     * The flag is set under the lock before requestRebind, so hasPendingBindings is already true
     * when the rebind is scheduled. Repeated calls keep the flag at 1.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * The flag is read under the lock shared with invalidateAll and executeBindings. This returns true until executeBindings clears the
     * flag.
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
     * Clears the flag and binds nothing else. A call with no rebind pending leaves the flag at 0.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
