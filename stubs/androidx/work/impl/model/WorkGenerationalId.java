package androidx.work.impl.model;

/**
 * Stand-in for WorkManager 2.8's WorkGenerationalId (the served work-runtime 2.7.1 lacks it): a work
 * spec id and its generation.
 */
public final class WorkGenerationalId {
  /**
   * Unlike WorkManager's data class, this has no value equality.
   */
  public final String workSpecId;
  public final int generation;

  public WorkGenerationalId(String workSpecId, int generation) {
    this.workSpecId = workSpecId;
    this.generation = generation;
  }
}
