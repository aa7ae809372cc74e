/*
 * Launches MainActivity under Robolectric and follows which fragment fills R.id.screenContainer
 * across first and later opens, shared links, back presses and an idle reload. idle(seconds)
 * advances the main looper's clock so that splash, loading and toast timers run without real
 * waiting. A later open is made by first creating and destroying one activity. Remote Config test
 * values switch the first-open language and tutorial screens, the media sources, the splash
 * timeout, the quit popup and the idle reload, and are cleared after every test.
 */
package com.video.downloader.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.setOrPostValue
import app.adapter.AdSentinel
import app.adapter.LanguageAdapter
import app.dialog.QuitConfirmDialog
import app.download.home.AdSplashFragment
import app.download.home.DownloadedHistoryFragment
import app.download.home.HomeFragment
import app.download.home.LoadingFragment
import app.download.home.SelectLanguageFragment
import app.download.home.SettingsFragment
import app.download.home.TutorialFragment
import app.language.LanguageItem
import app.player.PlayerLauncher
import com.bumptech.glide.PrefsAndDurations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.AppStart
import com.video.downloader.R
import com.video.downloader.player.PlayerActivity
import core.AppContainer
import media.MediaInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The app as a launcher starts it: first and later opens, shared links, back navigation. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Every key a test here sets; clearRemoteValues nulls each so that defaults return for the
     * next test.
     */
    private val keys = listOf("show_select_language_at_first_open", "show_tut_at_first_open",
        "disabled_media_sources", "splash_screen_timeout_secs", "exit_confirm_popup", "reload_app_when_idle_time")
    private val link = "https://www.facebook.com/watch/?v=1234567890"

    @After
    fun clearRemoteValues() = keys.forEach { remoteConfig.setValueForTest(it, null) }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Moves the paused clock forward, so scheduled work such as the splash timeout runs at once.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.screenContainer)

    private fun MainActivity.click(id: Int) = requireViewById<android.view.View>(id).performClick().also { idle(1) }

    private fun share(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** A first open, then closed: the next launch is a later open. */
    private fun openedBefore() = launch().pause().stop().destroy().also { idle(1) }

    /** A later open with no splash time: home at once. */
    private fun laterOpenStraightHome(): ActivityController<MainActivity> {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)
        openedBefore()
        return launch().also { idle(1) }
    }

    @Test
    fun firstOpenGoesFromLoadingThroughLanguageAndTutorialToHome() {
        val activity = launch().get()
        idle(1)
        assertTrue(activity.screen() is LoadingFragment)
        // After twelve more seconds the loading screen has given way to the language choice.
        idle(12)
        assertTrue(activity.screen() is SelectLanguageFragment)
        activity.onBackPressed() // the first language choice can't be left by back
        assertTrue(activity.screen() is SelectLanguageFragment)
        activity.click(R.id.doneIcon)
        // Done stores the selected language under pref_language_code; here that is en.
        assertEquals("en", PrefsAndDurations.preferences(activity).getString("pref_language_code", ""))
        assertTrue(activity.screen() is TutorialFragment)
        activity.click(R.id.tutorialSkip)
        assertTrue(activity.screen() is HomeFragment)
    }

    @Test
    fun theLanguageListBindsItsAdPlaceholdersAsAHiddenRowAndAnEmptyFrame() {
        // Idles 13 seconds to get past loading to the language screen before a test adapter
        // replaces the list's own.
        val activity = launch().get().also { idle(13) }
        val list = (activity.screen() as SelectLanguageFragment).binding.optionList
        // One language row followed by both ad sentinels, so positions 1 and 2 bind the ad rows.
        list.adapter = LanguageAdapter(listOf(LanguageItem("en"), AdSentinel.nativeAd, AdSentinel.containerAd), "en")
        idle(1)
        // The native ad row is bound but hidden, and the container row is an empty frame with no
        // children.
        assertEquals(android.view.View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.visibility)
        assertEquals(0, (list.findViewHolderForAdapterPosition(2)!!.itemView as android.view.ViewGroup).childCount)
    }

    @Test
    fun firstOpenSkipsLanguageAndTutorialWhenTheFlagsSaySo() {
        remoteConfig.setValueForTest("show_select_language_at_first_open", false)
        remoteConfig.setValueForTest("show_tut_at_first_open", false)
        val activity = launch().get()
        idle(12)
        assertTrue(activity.screen() is HomeFragment)
    }

    @Test
    fun laterOpenWithASharedLinkLoadsThenShowsTheLinkInHome() {
        // An empty JSON object disables no source, so the Facebook link is accepted.
        remoteConfig.setValueForTest("disabled_media_sources", "{}")
        openedBefore()
        val activity = launch(share(link)).get()
        // A later open with a link passes through loading before home, so screenStack lists both
        // tags in that order.
        idle(6)
        assertEquals(listOf("FragmentLoading", "FragmentHome"), activity.screenStack)
        assertTrue(activity.screen() is HomeFragment)
        assertEquals(link, activity.requireViewById<EditText>(R.id.edit_url).text.toString())
    }

    @Test
    fun laterOpenGoesStraightHomeWithoutSplashTimeAndTakesNewIntents() {
        val controller = laterOpenStraightHome()
        assertTrue(controller.get().screen() is HomeFragment)
        // Facebook is off by default: its link is not filled in
        controller.newIntent(share(link)).also { idle(1) }
        assertEquals("", controller.get().requireViewById<EditText>(R.id.edit_url).text.toString())
        // With no source disabled, the same shared intent now fills the URL field.
        remoteConfig.setValueForTest("disabled_media_sources", "{}")
        controller.newIntent(share(link)).also { idle(1) }
        assertEquals(link, controller.get().requireViewById<EditText>(R.id.edit_url).text.toString())
    }

    @Test
    fun returningAfterTheIdleTimeReloadsThroughTheSplashToHome() {
        // The idle reload value is 1, and the two seconds spent in the background below exceed it.
        remoteConfig.setValueForTest("reload_app_when_idle_time", 1L)
        AppStart.installProviders() // the process lifecycle, as on a phone
        val controller = laterOpenStraightHome()
        controller.pause().stop().also { idle(1) } // in the background (after the process's delay)
        idle(2)
        // Back in front after that idle time, the activity shows the ad splash, then home after
        // six seconds.
        val activity = controller.restart().resume().get()
        assertTrue(activity.screen() is AdSplashFragment)
        idle(6)
        assertTrue(activity.screen() is HomeFragment)
    }

    @Test
    fun backFromSettingsAndHistoryReturnsHomeAndBackOnHomeAsksOrFinishes() {
        val activity = laterOpenStraightHome().get()
        activity.click(R.id.shareIcon)
        assertTrue(activity.screen() is SettingsFragment)
        activity.onBackPressed().also { idle(1) }
        assertTrue(activity.screen() is HomeFragment)
        activity.click(R.id.backIcon)
        assertTrue(activity.screen() is DownloadedHistoryFragment)
        activity.onBackPressed().also { idle(1) }
        assertTrue(activity.screen() is HomeFragment)
        // With the quit popup on, back on home shows the confirmation and keeps the activity open.
        remoteConfig.setValueForTest("exit_confirm_popup", true)
        activity.onBackPressed().also { idle(1) }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") is QuitConfirmDialog)
        assertFalse(activity.isFinishing)
        // Every QuitConfirmDialog is dismissed before the popup-off case is tried.
        activity.supportFragmentManager.fragments.filterIsInstance<QuitConfirmDialog>().forEach { it.dismiss() }
        remoteConfig.setValueForTest("exit_confirm_popup", false)
        activity.onBackPressed() // after a click on home, the first back only hints
        assertEquals(activity.getString(R.string.hint_press_twice_to_quit_app), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A second back right after the hint finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDownloadTappedInHomeOrHistoryOpensThePlayerOnItsFile() {
        val activity = laterOpenStraightHome().get()
        // A small real file, so the item's file URI points at an existing path.
        val file = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }
        val item = MediaInfo(title = "clip", url = Uri.fromFile(file).toString(), videoUrl = "v", status = MediaInfo.COMPLETED)
        val downloads = AppContainer.getInstance().getDownloadManager()
        // Both the queued list and the full media list get the same completed item, so home's list
        // and history's list each show it at position 0.
        downloads.queuedMediaList.setOrPostValue(arrayListOf(item))
        downloads.mediaList.setOrPostValue(arrayListOf(item))
        idle(1)
        // Taps the first row's thumbnail and checks that PlayerActivity started with the file's
        // plain path, not its URI string.
        fun tapAndCheck(list: androidx.recyclerview.widget.RecyclerView, thumbnail: Int) {
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(thumbnail).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(PlayerActivity::class.java.name, started.component!!.className)
            assertEquals(file.path, started.getStringExtra(PlayerLauncher.EXTRA_PATH))
        }
        tapAndCheck((activity.screen() as HomeFragment).binding.recyclerView, R.id.iv_thumbnail)
        // backIcon switches home to the history screen, where the thumbnail has a different id.
        activity.click(R.id.backIcon)
        tapAndCheck((activity.screen() as DownloadedHistoryFragment).binding.recyclerView, R.id.thumbnail)
    }
}
