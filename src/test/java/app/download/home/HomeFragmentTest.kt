/*
 * Drives home through a HomeRig. A link is submitted in the URL box, the rig's server answers with
 * one quality, and picking it starts a download whose row in home's list is checked through its
 * buttons. Each test gets a fresh rig from setUp and stops it in tearDown. Served files are byte
 * patterns, so a finished download is compared byte for byte with what the server held. Slow files
 * are throttled so a test can act while a row is still running.
 */
package app.download.home

import app.adapter.DownloadMediaInfoTaskAdapter
import app.adapter.DownloadViewHolder
import app.dialog.InvalidUrlBottomSheet
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import android.view.View
import androidx.appcompat.app.AlertDialog
import merge.DownloadStatus
import org.robolectric.shadows.ShadowDialog

/** Home as a user drives it: a link typed into the URL box, a quality picked, the row's buttons. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val rig = HomeRig()

    @Before
    fun setUp() { rig.start() }

    @After
    fun tearDown() = rig.stop()

    /**
     * The row at position 0 appears only once the adapter has a record and the list has laid it
     * out, so it is polled.
     */
    private fun row(): DownloadViewHolder = rig.waitFor("a row") { rig.rows().findViewHolderForAdapterPosition(0) as DownloadViewHolder? }

    private fun adapter() = rig.rows().adapter as DownloadMediaInfoTaskAdapter

    @Test
    fun aTypedLinkShowsItsQualityAndThePickDownloadsFromProgressToDone() {
        // 200,000 slow bytes at 20,000 per 100 ms take about a second, long enough to see the row
        // in progress before it finishes.
        val body = ByteArray(200_000) { (it % 251).toByte() }
        rig.files["/v/slow1.mp4"] = body
        val sheet = rig.download("slow1")
        // The quality row's subtitle is the resolution label from the server's answer.
        assertEquals("1280x720", (sheet.rvQuality.findViewHolderForAdapterPosition(0) as app.adapter.MediaItemViewHolder).subtitleText.text.toString())
        // A visible progress bar means running; an invisible progress bar with the menu button
        // showing is the finished state.
        rig.waitFor("the row in progress") { row().takeIf { it.progressBar.visibility == View.VISIBLE } }
        rig.waitFor("the row done") { row().takeIf { it.progressBar.visibility == View.INVISIBLE && it.menuButton.visibility == View.VISIBLE } }
        assertArrayEquals(body, File(adapter().getItem(0).path).readBytes())
    }

    @Test
    fun anEmptyAndAnUnsupportedLinkAreRefused() {
        // An empty link and one that does not match the supported pattern both open the
        // invalid-URL sheet; the first sheet is dismissed before the second link is tried.
        rig.submit("")
        assertTrue(rig.activity.supportFragmentManager.findFragmentByTag("InvalidUrlBottomSheet") is InvalidUrlBottomSheet)
        (rig.activity.supportFragmentManager.findFragmentByTag("InvalidUrlBottomSheet") as InvalidUrlBottomSheet).dismiss()
        rig.submit("https://video.example/watch/1")
        assertTrue(rig.activity.supportFragmentManager.findFragmentByTag("InvalidUrlBottomSheet") is InvalidUrlBottomSheet)
        // No quality sheet means the refused link never got as far as the API.
        assertEquals(null, rig.activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload"))
    }

    @Test
    fun theRowPausesAndResumesAndItsDeleteAsksFirst() {
        // 600,000 slow bytes take about three seconds, so the pause lands mid-download.
        val body = ByteArray(600_000) { (it % 241).toByte() }
        rig.files["/v/slow2.mp4"] = body
        rig.download("slow2")
        val manager = core.AppContainer.getInstance().getDownloadManager()
        val item = rig.waitFor("the row") { adapter().mediaItems.firstOrNull() }
        // Waiting for received bytes makes the pause interrupt a transfer that has started, not
        // one still connecting.
        rig.waitFor("bytes to come") { if (manager.getProgressBytes(item) > 0) true else null }
        rig.click(row().toggleButton)
        // click idles the main looper, so the task already reports PAUSED when it returns.
        assertEquals(DownloadStatus.PAUSED, manager.getTask(item)!!.state)
        rig.click(row().toggleButton)
        rig.waitFor("the row done") { row().takeIf { it.menuButton.visibility == View.VISIBLE } }
        val file = File(adapter().getItem(0).path)
        // The resumed file must equal the served body, which holds only if the continuation joined
        // at the right offset.
        assertArrayEquals(body, file.readBytes())

        // On a finished row the info button asks before deleting; the positive button removes both
        // the record and the file.
        rig.click(row().infoButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rig.waitFor("the row and file to go") { if (adapter().mediaItems.isEmpty() && !file.exists()) true else null }
        assertEquals(null, manager.findMediaInfo(item.id))
    }

    @Test
    fun aFailedRowRetriesAndARunningRowIsRemoved() {
        rig.download("late") // not served yet
        // The server answers 404 for a path it does not hold, so the download fails and the row
        // shows its play button for a retry.
        rig.waitFor("the failed row") { row().takeIf { it.playButton.visibility == View.VISIBLE } }
        // Serving the file only now lets the retry succeed with exactly 3,000 bytes.
        rig.files["/v/late.mp4"] = ByteArray(3_000) { 7 }
        rig.click(row().playButton)
        rig.waitFor("the row done") { row().takeIf { it.menuButton.visibility == View.VISIBLE } }
        assertEquals(3_000, File(adapter().getItem(0).path).length())

        // 600,000 zero bytes under throttling keep this download running while its remove button
        // is tapped.
        rig.files["/v/slow3.mp4"] = ByteArray(600_000)
        rig.download("slow3")
        val running = rig.waitFor("the running row") { row().takeIf { it.toggleButton.visibility == View.VISIBLE } }
        // The test takes position 0 as the new download, the one to remove.
        val item = adapter().getItem(0)
        rig.click(running.removeButton)
        // The finished download stays, so one item remains while the removed record is gone from
        // the manager.
        rig.waitFor("the running row and its record to go") {
            if (adapter().mediaItems.size == 1 && core.AppContainer.getInstance().getDownloadManager().findMediaInfo(item.id) == null) true else null
        }
    }
}
