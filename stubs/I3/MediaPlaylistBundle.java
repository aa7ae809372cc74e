package I3;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer HLS's private MediaPlaylistBundle: loadPending is whether a load
 * is pending; loadPlaylistImmediately(uri) loads the playlist (the served tracker keeps this private).
 */
public class MediaPlaylistBundle {
  public boolean loadPending;
  public Uri lastLoaded;

  /**
   * Only records the uri; the library starts a playlist load here.
   */
  public void loadPlaylistImmediately(Uri playlistUri) {
    lastLoaded = playlistUri;
  }
}
