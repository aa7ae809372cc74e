package app.ads

import android.os.Looper
import android.view.View
import app.download.home.SettingsFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's ads where MainActivity puts them, on the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdPlacementTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    private val keys = listOf("splash_screen_timeout_secs", "show_inters_second_screen")

    @After
    fun clearRemoteValues() {
        keys.forEach { remoteConfig.setValueForTest(it, null) }
        remoteConfig.setDefaultsAsync(emptyMap()) // the app's defaults stay out of later tests
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun interstitialBetweenScreensShowsThenTheNextScreenOpens() {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)
        remoteConfig.setValueForTest("show_inters_second_screen", true)
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy() // the first open
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        val end = System.currentTimeMillis() + 10_000
        while (!AdLifecycleController.isAdReady() && System.currentTimeMillis() < end) idle(100)
        AdLifecycleController.interstitialShowTime = 0L
        AdLifecycleController.rewardedShowTime = 0L
        AdLifecycleController.appOpenShowTime = 0L
        activity.requireViewById<View>(R.id.shareIcon).performClick()
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.screenContainer) is SettingsFragment)
        idle(1000)
        assertTrue(AdLifecycleController.interstitialShowTime > 0L)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.screenContainer) is SettingsFragment)
    }
}
