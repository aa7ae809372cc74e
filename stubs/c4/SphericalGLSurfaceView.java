package c4;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer's SphericalGLSurfaceView as the merged surface update
 * reads it: g the current texture, h its surface, a the listeners (a3.ComponentListener) told of a new surface.
 */
public class SphericalGLSurfaceView {
  public final CopyOnWriteArrayList<Object> a = new CopyOnWriteArrayList<>();
  public SurfaceTexture g;
  public Surface h;
}
