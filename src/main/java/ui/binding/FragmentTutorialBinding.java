package ui.binding;

import android.view.View;

/**
 * Base binding of fragment_tutorial: skip and start texts, a ViewPager2 and its DotsIndicator.
 */
public abstract class FragmentTutorialBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        // Constant zero, assigned once in the static initialiser.
        NONE = 0;
    }
    public final com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator;
    public final androidx.viewpager2.widget.ViewPager2 vpTutorial;
    public final androidx.appcompat.widget.AppCompatTextView tutorialStart;
    public final androidx.appcompat.widget.AppCompatTextView tutorialSkip;

    /**
     * The skip text comes first in the parameter list but is declared last among the fields. Callers
     * must follow the parameter order: skip, start, dots indicator, pager.
     */
    public FragmentTutorialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, androidx.appcompat.widget.AppCompatTextView tutorialSkip
        , androidx.appcompat.widget.AppCompatTextView tutorialStart
        , com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator
        , androidx.viewpager2.widget.ViewPager2 vpTutorial
        ) {
        // Passes 0 as the second super argument. The four views are stored as passed, with no null
        // check.
        super(root, 0, bindingComponent);
        this.tutorialSkip = tutorialSkip;
        this.tutorialStart = tutorialStart;
        this.dotsIndicator = dotsIndicator;
        this.vpTutorial = vpTutorial;
    }

    /**
     * Inflates fragment_tutorial and binds it.
     */
    public static FragmentTutorialBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.fragment_tutorial, root,
                attachToRoot);
    }
}
