// Stand-in for AppLovin MAX's AppLovinSdk (com.applovin.sdk), which no registry here serves.
// initialize() completes at once: the SDK counts as initialized and the listener is called on the
// main thread right after the call returns.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private volatile boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        // Configuration is ignored here; the SDK initializes with its SDK key.
        initialized = true;
        if (listener != null) {
            AppLovinSdkConfiguration sdkConfiguration = new AppLovinSdkConfiguration() {
            };
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(sdkConfiguration));
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
