package c1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager 2.9's WorkLauncher (R8 name c1.b_2): n stops the work of a token with
 * a stop reason (3: constraint time limit).
 */
public class b_2 {
  public final List<Object> stopped = new ArrayList<>();

  public void n(U0.l token, int reason) {
    stopped.add(token);
  }
}
