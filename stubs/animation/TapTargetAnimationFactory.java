// Stands in for MaterialShowcaseView's animation factories (library not served here) under the
// name R8 gave them: kind 2 fades the overlay in and out, kind 3 (the circular-reveal factory,
// used with a transparent target) does the same here.
package animation;

import android.view.View;

public class TapTargetAnimationFactory {
    public final int kind;

    public TapTargetAnimationFactory(int kind) {
        this.kind = kind;
    }

    public void fadeIn(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    public void fadeOut(View view, long duration, Runnable end) {
        view.animate().alpha(0f).setDuration(duration).withEndAction(end).start();
    }
}
