/*
 * Shows the check-URL progress fragment in a bare activity and asserts it builds a ProgressDialog
 * that is showing, with the please-wait text from the app's resources.
 */
package app.download.home

import android.app.Application
import android.app.ProgressDialog
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs under a plain Application, so the app's own application class does not start before the
 * fragment is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckUrlProgressDialogTest {
    @Test
    fun showsPleaseWaitFromTheAppResources() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CheckUrlProgressDialog()
        fragment.show(activity.supportFragmentManager, "check")
        // show only commits the fragment transaction, so the main looper is drained before the
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.dialog as ProgressDialog
        assertTrue(dialog.isShowing)
        assertEquals("Please wait…", shadowOf(dialog).message.toString())
    }
}
