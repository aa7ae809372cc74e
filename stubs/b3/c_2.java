package b3;

/**
 * Stand-in for an R8-merged ExoPlayer analytics event (R8 name b3.c_2): the event time, a decoder
 * name and the event kind (2 audio, 3 video decoder released).
 */
public final class c_2 {
  public final Object eventTime;
  public final String decoderName;
  public final int kind;

  public c_2(Object eventTime, String decoderName, int kind) {
    this.eventTime = eventTime;
    this.decoderName = decoderName;
    this.kind = kind;
  }
}
