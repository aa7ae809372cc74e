// Stands in for MaterialShowcaseView's UpdateOnGlobalLayout (library not served here) under the
// name R8 gave it: after each layout the overlay places itself on its target again.
package taptarget;

import android.view.ViewTreeObserver;

public class TapTargetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TapTargetView view;
    public final int kind;

    public TapTargetLayoutListener(TapTargetView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (view.target != null) {
            view.setTarget(view.target);
        }
    }
}
