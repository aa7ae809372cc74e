// Stand-in for AppLovin's AppLovinPostbackListener (com.applovin.sdk), which no registry here
// serves: told whether a postback was dispatched. Only a merged class's library branch names it.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
