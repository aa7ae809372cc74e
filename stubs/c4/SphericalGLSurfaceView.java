package c4;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer's SphericalGLSurfaceView as the merged surface update
 * reads it: the current texture, its surface, and the listeners (a3.ComponentListener) told of a new surface.
 */
public class SphericalGLSurfaceView {
  public final CopyOnWriteArrayList<a3.ComponentListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
  public SurfaceTexture surfaceTexture;
  public Surface surface;
}
