/*
 * Holds the single title text view of the loading screen for a subclass, storing it after
 * ViewDataBinding is set up with a local-field count of 0. The static inflate method creates the
 * binding from the fragment_loading layout.
 */
package ui.binding;

import android.view.View;

public abstract class FragmentLoadingBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.TextView loadingTitle;

    public FragmentLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView loadingTitle
        ) {
        super(root, 0, bindingComponent);
        this.loadingTitle = loadingTitle;
    }

    /**
     * Inflates fragment_loading and binds it.
     */
    public static FragmentLoadingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.fragment_loading, root,
                attachToRoot);
    }
}
