package app.assets;

/** Stand-in for the Vungle SDK's internal AssetDownloadListener; named as a type only. */
public interface AssetDownloadListener {
}
