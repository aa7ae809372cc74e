/*
 * Drives MainActivity under Robolectric to check when a back press on home shows the rating dialog
 * and what its buttons do. Each test reaches a second open through home(), which stores a download
 * count in AnalyticsLogger's preferences. It then sets the review session that a Play Store answer
 * would leave and presses back. Finally it inspects the fragment tagged "FragmentRating", the
 * stored rating keys and whether the activity finishes. Remote Config test values are cleared
 * after each test.
 */
package app.rating

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsLogger
import app.dialog.QuitConfirmDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rating prompt on back from home, and the in-app review request without a Play Store. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Milliseconds in one day, used to move lastAskRatingTime back by one or two days.
     */
    private val day = 24L * 60 * 60 * 1000

    @After
    fun clearRemoteValues() {
        // Setting null drops the test value, so the next test reads these keys' defaults again.
        listOf("splash_screen_timeout_secs", "exit_confirm_popup").forEach { remoteConfig.setValueForTest(it, null) }
    }

    /**
     * Advances the paused main looper by one second so that posted dialog and fragment work runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The second open, straight to home, after [downloads] downloads. */
    private fun home(downloads: Long): MainActivity {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)
        // A first open is created and torn down so that the next build counts as the second open;
        // the zero splash timeout set above sends it straight home.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        idle()
        // Written after the first open has run, so the requested count is what stands once home is
        // shown.
        AnalyticsLogger.preferences.edit().putLong("download_count", downloads).apply()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun MainActivity.back() = onBackPressed().also { idle() }

    private fun MainActivity.rating() = supportFragmentManager.findFragmentByTag("FragmentRating") as RatingDialog?

    private fun RatingDialog.click(button: Int) = (dialog as AlertDialog).getButton(button).performClick().also { idle() }

    @Test
    fun backFromHomeAsksForARatingOnceAndRateOpensTheStorePage() {
        val activity = home(downloads = 2)
        assertEquals(2L, AnalyticsLogger.appOpenCount)
        // This open's review request failed: no Play Store here, so no review session.
        assertNull(activity.ratingManager!!.reviewSession)
        activity.ratingManager!!.reviewSession = Any() // what a Play Store's answer would leave
        activity.back()
        // The first back opens the rating dialog instead of closing, and stamps the ask time both
        // in memory and in preferences.
        assertFalse(activity.isFinishing)
        assertTrue(AnalyticsLogger.lastAskRatingTime > 0)
        assertEquals(AnalyticsLogger.lastAskRatingTime, AnalyticsLogger.preferences.getLong("last_ask_rating_time", 0))
        activity.rating()!!.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(AnalyticsLogger.preferences.getBoolean("has_rated", false))
        assertEquals("market://details?id=com.video.downloader", shadowOf(activity).nextStartedActivity.dataString)
        assertNull(activity.rating())
        activity.back() // asked today: not again
        assertNull(activity.rating())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRatingWaitsForTwoDownloadsAndTwoWholeDaysAndLaterOnlyCloses() {
        // With the quit popup on, a back that shows no rating shows QuitConfirmDialog instead, and
        // it is dismissed before the next back.
        remoteConfig.setValueForTest("exit_confirm_popup", true)
        val activity = home(downloads = 1)
        activity.ratingManager!!.reviewSession = Any()
        activity.back()
        assertNull(activity.rating())
        val quit = activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog
        quit.dismiss().also { idle() }

        AnalyticsLogger.preferences.edit().putLong("download_count", 2).apply()
        AnalyticsLogger.lastAskRatingTime = System.currentTimeMillis() - day // asked yesterday
        activity.back()
        // One day since the last ask is too short, even with two downloads.
        assertNull(activity.rating())
        (activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog).dismiss().also { idle() }

        // Two days back meets the wait, so the dialog shows; its negative button closes it without
        // setting has_rated or finishing the activity.
        AnalyticsLogger.lastAskRatingTime = System.currentTimeMillis() - 2 * day
        activity.back()
        activity.rating()!!.click(DialogInterface.BUTTON_NEGATIVE)
        assertNull(activity.rating())
        assertFalse(AnalyticsLogger.preferences.getBoolean("has_rated", false))
        assertFalse(activity.isFinishing)
    }
}
