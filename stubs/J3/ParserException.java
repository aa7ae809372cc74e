package J3;

/**
 * ExoPlayer's ParserException with the factory the merged RTSP code calls under its R8 name b
 * (createForMalformedManifest): a subclass of the real exception.
 */
public final class ParserException extends com.google.android.exoplayer2.ParserException {
  public ParserException(String message, Throwable cause) {
    super(message, cause, /* contentIsMalformed= */ true, com.google.android.exoplayer2.C.DATA_TYPE_MANIFEST);
  }

  public static ParserException b(Throwable cause, String message) {
    return new ParserException(message, cause);
  }
}
