package U0;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager 2.9's Processor (R8 name U0.g_2) as the merged code reads it: k its
 * lock, j its execution listeners (U0.d_2).
 */
public class g_2 {
  public final Object k = new Object();
  public final List<Object> j = new ArrayList<>();
}
