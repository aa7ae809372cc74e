package com.unity3d.scar.adapter.common.scarads;

/**
 * Stand-in for Unity Ads' SCAR ad metadata, ScarAdMetadata: the placement id and the query id.
 */
public final class ScarAdMetadata {
  private final String placementId;
  private final String queryId;

  public ScarAdMetadata(String placementId, String queryId) {
    this.placementId = placementId;
    this.queryId = queryId;
  }

  public String getPlacementId() {
    return placementId;
  }

  public String getQueryId() {
    return queryId;
  }
}
