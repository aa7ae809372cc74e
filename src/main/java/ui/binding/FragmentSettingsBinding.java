package ui.binding;

import android.view.View;

/**
 * Base binding of fragment_settings: an ad container, a back button and the option list.
 */
public abstract class FragmentSettingsBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        // Constant zero, assigned once in the static initialiser.
        NONE = 0;
    }
    public final android.widget.FrameLayout adContainer;
    public final android.widget.ImageView backButton;
    public final androidx.recyclerview.widget.RecyclerView optionList;

    /**
     * Has the same fields and parameter order as FragmentSelectLanguageBinding, but it is a separate type,
     * so the two cannot be used in place of each other.
     */
    public FragmentSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.FrameLayout adContainer
        , android.widget.ImageView backButton
        , androidx.recyclerview.widget.RecyclerView optionList
        ) {
        // Passes 0 as the second super argument and stores each view as passed, with no null
        // check.
        super(root, 0, bindingComponent);
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.optionList = optionList;
    }

    /**
     * Inflates fragment_settings and binds it.
     */
    public static FragmentSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.fragment_settings, root,
                attachToRoot);
    }
}
