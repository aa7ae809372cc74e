package N1;

/** Stand-in for an R8-merged WorkManager holder N1.d_2 (time limiter): c is the work launcher. */
public class d_2 {
  public final Object c;

  public d_2(Object launcher) {
    this.c = launcher;
  }
}
