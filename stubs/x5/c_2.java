package x5;

/**
 * Stand-in for Unity Ads' SCAR ad metadata (R8 name x5.c_2): a is the placement id, b the query id.
 */
public final class c_2 {
  public final String a;
  public final String b;

  public c_2(String placementId, String queryId) {
    this.a = placementId;
    this.b = queryId;
  }
}
