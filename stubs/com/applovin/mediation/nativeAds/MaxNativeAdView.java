// Stand-in for AppLovin MAX's MaxNativeAdView (com.applovin.mediation.nativeAds), which no registry here serves.
// Inflates the binder's layout; once a placeholder ad is rendered into it, its title, body and
// call-to-action views show the ad's text and its media view group a solid view with the word "Ad".
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxStandIn;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    private final View mainView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        mainView = LayoutInflater.from(context).inflate(binder.layoutId, this, false);
        addView(mainView);
    }

    public View getMainView() {
        return mainView;
    }

    /**
     * Icon and options views are never filled here, while the SDK binds the ad's icon and options
     * view too.
     */
    void render(MaxNativeAd nativeAd) {
        setText(binder.titleTextViewId, nativeAd.getTitle());
        setText(binder.bodyTextViewId, nativeAd.getBody());
        setText(binder.callToActionButtonId, nativeAd.getCallToAction());
        if (binder.mediaContentViewGroupId != 0) {
            View media = mainView.findViewById(binder.mediaContentViewGroupId);
            if (media instanceof ViewGroup) {
                ((ViewGroup) media).removeAllViews();
                ((ViewGroup) media).addView(MaxStandIn.placeholderView(getContext()),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void setText(int id, String text) {
        if (id == 0) {
            return;
        }
        View view = mainView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
