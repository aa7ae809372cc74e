package app.download.home

import android.view.View

/** Takes the clicks on the tutorial overlay so they don't reach the views behind it. */
class HomeNoOpClickListener : View.OnClickListener {
    /**
     * The empty body is the point: the listener consumes each click and does nothing with it.
     */
    override fun onClick(v: View?) {
    }
}
