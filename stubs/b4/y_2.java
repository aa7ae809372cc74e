package b4;

/** Stand-in for ExoPlayer's VideoSize under its R8 name b4.y_2 as the merged event passes it on. */
public final class y_2 {
  public final int width;
  public final int height;

  public y_2(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
