package c1;

/** Stand-in for an R8-merged holder c1.j_2 (RTSP message listener): c is the RTSP client it serves. */
public class j_2 {
  public final Object c;

  public j_2(Object client) {
    this.c = client;
  }
}
