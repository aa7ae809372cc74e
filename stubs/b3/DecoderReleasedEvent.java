package b3;

/**
 * Stand-in for an R8-merged ExoPlayer analytics event: the event time, a decoder
 * name and the event kind (2 audio, 3 video decoder released).
 */
public final class DecoderReleasedEvent {
  public final Object eventTime;
  public final String decoderName;
  public final int kind;

  public DecoderReleasedEvent(Object eventTime, String decoderName, int kind) {
    this.eventTime = eventTime;
    this.decoderName = decoderName;
    this.kind = kind;
  }
}
