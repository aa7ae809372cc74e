/*
 * Concrete login binding that owns one dirty flag and drives the included top bar binding and the
 * optional web view stub binding. invalidateAll marks this binding and the top bar dirty and
 * requests a rebind, hasPendingBindings is true if either is dirty, and executeBindings clears the
 * flag before running the children. Every read and write of mDirtyFlags happens while holding this
 * object's lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityLoginBindingImpl extends ActivityLoginBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts arrays are sized 21, and only slot 0 names an include, placed at
        // binding index 1; that is why the view ids below start at index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // included top bar layout: name, index and layout id
        sIncludes.layouts[0] = new String[] {"layout_login_topbar"};
        sIncludes.indexes[0] = new int[] {1};
        sIncludes.layoutIds[0] = new int[] {2131558498};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361932, 2);
        sViewsWithIds.put(2131362662, 3);
        sViewsWithIds.put(2131362566, 4);
    }

    public ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView imageView, ConstraintLayout rootLayout,
            LayoutLoginTopbarBinding topBarLayout, MaterialProgressBar progressBar, androidx.databinding.ViewStubProxy webViewStub) {
        super(bindingComponent, root, imageView, rootLayout, topBarLayout, progressBar, webViewStub);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets 0x2 rather than 0x1. hasPendingBindings only tests for non-zero, so any set bit
            // counts as pending.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated after the lock is released, so this object's lock is not held
        // while calling into it.
        topBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner activity) {
        super.setLifecycleOwner(activity);
        topBarLayout.setLifecycleOwner(activity);
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts too. With this flag at 0 but the top bar invalidated,
        // this still returns true.
        if (topBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    /**
     * Clears this binding's flag first, then runs the child bindings. The stub binding taken from
     * webViewStub.getBinding() is skipped when it is null.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        topBarLayout.executeBindingsInternal();
        androidx.databinding.ViewDataBinding stubBinding = webViewStub.getBinding();
        if (stubBinding != null) {
            stubBinding.executeBindingsInternal();
        }
    }
}
