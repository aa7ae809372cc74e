package U0;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager 2.9's Processor as the merged code reads it: lock, and the execution
 * listeners (U0.ExecutionListener).
 */
public class Processor {
  public final Object lock = new Object();
  public final List<Object> executionListeners = new ArrayList<>();
}
