package androidx.work.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager 2.9's WorkLauncher (the served work-runtime 2.7.1 lacks it):
 * stopWorkWithReason stops the work of a token with a stop reason (as JobParameters.STOP_REASON_TIMEOUT).
 */
public class WorkLauncher {
  public final List<Object> stopped = new ArrayList<>();

  public void stopWorkWithReason(androidx.work.StartStopToken token, int reason) {
    // This only records the token. No work is stopped, and the reason is ignored.
    stopped.add(token);
  }
}
