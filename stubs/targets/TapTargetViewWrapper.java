// Stands in for MaterialShowcaseView's target.ViewTarget (the first-open tutorial overlay's library
// is not served here) under the name R8 gave it: the view the overlay points at.
package targets;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class TapTargetViewWrapper {
    public final View view;

    public TapTargetViewWrapper(View view) {
        this.view = view;
    }

    /** The view's bounds on the screen. */
    public Rect bounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /** The centre of the view on the screen. */
    public Point point() {
        Rect bounds = bounds();
        return new Point(bounds.centerX(), bounds.centerY());
    }
}
