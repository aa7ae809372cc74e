package unnamed

import android.view.View
import android.view.ViewGroup

/** Removes an inspector overlay from the activity's content; kind 0 is the ids panel, 1 the SDK list. */
class CloseClickListener(val overlay: View, val kind: Int) : View.OnClickListener {
  /**
   * An overlay that is already detached has no parent, so a repeat click does nothing.
   */
  override fun onClick(v: View?) {
    (overlay.parent as? ViewGroup)?.removeView(overlay)
  }
}
