// Stand-in for Google Mobile Ads' ResponseInfo (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    /** A placeholder is served by no mediation adapter: loadedAdapterResponseInfo is null. */
    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
