// Stand-in for an internal class of the AppLovin MAX SDK (com.applovin.impl), which no registry here
// serves: a loaded native ad that holds a view of its own. The app's native listener looks for one;
// the stand-in SDK never makes one.
package com.applovin.impl;

import com.applovin.mediation.MaxAd;

public abstract class y2 implements MaxAd {
    /** The ad's own view, or null. */
    public abstract Object y();
}
