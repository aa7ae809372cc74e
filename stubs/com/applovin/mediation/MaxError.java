// Stand-in for AppLovin MAX's MaxError (com.applovin.mediation), which no registry here serves.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
