package I3;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer HLS's private MediaPlaylistBundle: i is whether a load
 * is pending; b(uri) loads the playlist (the served tracker keeps this private).
 */
public class MediaPlaylistBundle {
  public boolean i;
  public Uri lastLoaded;

  public void b(Uri playlistUri) {
    lastLoaded = playlistUri;
  }
}
