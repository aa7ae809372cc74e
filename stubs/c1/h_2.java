package c1;

/** Stand-in for WorkManager 2.9's WorkGenerationalId (R8 name c1.h_2): a work spec id and its generation. */
public final class h_2 {
  public final String workSpecId;
  public final int generation;

  public h_2(String workSpecId, int generation) {
    this.workSpecId = workSpecId;
    this.generation = generation;
  }
}
