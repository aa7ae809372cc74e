package ui.binding;

import android.view.View;

public abstract class FragmentSelectLanguageBinding extends X.g_2 {
    public static final int NONE;
    static {
        // Constant zero, assigned once in the static initialiser.
        NONE = 0;
    }
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView iconView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Stores the container, icon and list exactly as passed; no argument is checked for null.
     */
    public FragmentSelectLanguageBinding(X.b_2 bindingComponent, View root, android.widget.FrameLayout container
        , android.widget.ImageView iconView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(root, 0, bindingComponent);
        this.container = container;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates fragment_select_language and binds it.
     */
    public static FragmentSelectLanguageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.fragment_select_language, root,
                attachToRoot);
    }
}
