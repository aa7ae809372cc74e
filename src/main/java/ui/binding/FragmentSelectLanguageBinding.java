/*
 * Holds the ad container, a done icon and an option list of the language selection screen as final
 * fields for a subclass. The static inflate method creates the binding from
 * fragment_select_language through DataBindingUtil.
 */
package ui.binding;

import android.view.View;

public abstract class FragmentSelectLanguageBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.FrameLayout adContainer;
    public final android.widget.ImageView doneIcon;
    public final androidx.recyclerview.widget.RecyclerView optionList;

    /**
     * Stores the ad container, icon and list exactly as passed; no argument is checked for null.
     */
    public FragmentSelectLanguageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.FrameLayout adContainer
        , android.widget.ImageView doneIcon
        , androidx.recyclerview.widget.RecyclerView optionList
        ) {
        super(root, 0, bindingComponent);
        this.adContainer = adContainer;
        this.doneIcon = doneIcon;
        this.optionList = optionList;
    }

    /**
     * Inflates fragment_select_language and binds it.
     */
    public static FragmentSelectLanguageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The return type comes from the generic DataBindingUtil.inflate call, so no explicit cast
        // appears. attachToRoot decides whether the inflated view is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.fragment_select_language, root,
                attachToRoot);
    }
}
