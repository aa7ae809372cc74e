/*
 * Concrete tutorial binding that binds no expressions, so its rebind cycle only moves one flag.
 * invalidateAll sets mDirtyFlags and asks for a rebind, executeBindings clears the flag without
 * touching any view, and hasPendingBindings reports whether the flag is still set. All three read
 * or write the flag while holding the instance's lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentTutorialBindingImpl extends FragmentTutorialBinding {
    /**
     * Maps the skip text, the pager, the start text and the dots to indices 1 through 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.video.downloader.R.id.tutorialSkip, 1);
        sViewsWithIds.put(com.video.downloader.R.id.vpTutorial, 2);
        sViewsWithIds.put(com.video.downloader.R.id.tutorialStart, 3);
        sViewsWithIds.put(com.video.downloader.R.id.dotsIndicator, 4);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    public FragmentTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatTextView tutorialSkip,
            AppCompatTextView tutorialStart, DotsIndicator dotsIndicator, ViewPager2 vpTutorial) {
        // Views are forwarded unchanged, in the same order they arrive.
        super(bindingComponent, root, tutorialSkip, tutorialStart, dotsIndicator, vpTutorial);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flag is the whole rebind; after this,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0 marks everything dirty; the write happens under the lock before requestRebind,
            // so hasPendingBindings sees true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
