package b4;

/** Stand-in for ExoPlayer's VideoSize under its R8 name b4.VideoSize as the merged event passes it on. */
public final class VideoSize {
  public final int width;
  public final int height;

  public VideoSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
