package c1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager 2.9's WorkLauncher: stopWorkWithReason stops the work of a token with
 * a stop reason (3: constraint time limit).
 */
public class WorkLauncher {
  public final List<Object> stopped = new ArrayList<>();

  public void stopWorkWithReason(U0.StartStopToken token, int reason) {
    stopped.add(token);
  }
}
