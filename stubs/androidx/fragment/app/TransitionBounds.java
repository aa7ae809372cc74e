package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for FragmentTransitionImpl's protected bounds helper (R8 name y0_2): j sets rect to the
 * view's bounds on screen, the epicenter of a transition.
 */
public final class y0_2 {
  private y0_2() {
  }

  public static void j(Rect rect, View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
  }
}
