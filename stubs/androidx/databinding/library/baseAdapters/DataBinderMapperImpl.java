package androidx.databinding.library.baseAdapters;

import android.view.View;

import X.a_2;
import X.g_2;

/**
 * Stand-in for the mapper of data binding's baseAdapters library (androidx.databinding:databinding-adapters,
 * not served by any registry here), which the app's mapper lists as a dependency. That library has no
 * layouts, so it binds none.
 */
public class DataBinderMapperImpl extends a_2 {
    @Override
    public g_2 b(int layoutId, View view) {
        return null;
    }

    @Override
    public g_2 c(View[] views, int layoutId) {
        return null;
    }
}
