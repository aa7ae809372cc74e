package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Concrete binding for dialog_media_info_detail. It holds no variables, so executeBindings only
 * clears the dirty flag.
 */
public final class DialogMediaInfoDetailBindingImpl extends DialogMediaInfoDetailBinding {
    /**
     * Maps nine view ids to indices 1 through 9, while the constructor takes only seven views. The
     * other mapped ids have no field in this binding.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361940, 1);
        sViewsWithIds.put(2131362739, 2);
        sViewsWithIds.put(2131362729, 3);
        sViewsWithIds.put(2131362730, 4);
        sViewsWithIds.put(2131362748, 5);
        sViewsWithIds.put(2131362742, 6);
        sViewsWithIds.put(2131362737, 7);
        sViewsWithIds.put(2131362740, 8);
        sViewsWithIds.put(2131362741, 9);
    }

    /**
     * The arguments go straight to DialogMediaInfoDetailBinding in the same order. Swapping any two
     * TextView arguments would bind the wrong views without any compile error.
     */
    public DialogMediaInfoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.ImageButton dismissButton
        , android.widget.TextView durationText
        , android.widget.TextView fileTypeText
        , android.widget.TextView pathText
        , android.widget.TextView resolutionText
        , android.widget.TextView sizeText
        , android.widget.TextView titleText
        ) {
        super(bindingComponent, root, dismissButton, durationText, fileTypeText, pathText, resolutionText, sizeText,
                titleText);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    /**
     * Marks the binding dirty under the lock, then calls requestRebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag used. Any non-zero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * The flag is read under the lock shared with invalidateAll and executeBindings.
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
     * There is nothing to bind, so clearing the flag under the shared lock is the whole pass.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates dialog_media_info_detail through DataBindingUtil. With attachToRoot false the view
     * is not added to root, and root may then be null.
     */
    public static DialogMediaInfoDetailBindingImpl inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.dialog_media_info_detail, root,
                attachToRoot);
    }
}
