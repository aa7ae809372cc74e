/*
 * Drives the downloaded-files history over three finished downloads served through a HomeRig.
 * setUp serves three 5,000-byte files and downloads each through the home screen. It waits until
 * the download manager lists three completed records, then taps the back icon and takes the
 * history fragment by its tag, so every test starts from that state. Helpers reach holders and
 * adapter items through the fragment's RecyclerView, open the long-press file menu, pick entries
 * from the more-icon popup and press a dialog's positive button. Assertions check the screen, the
 * manager's records and the files on disk.
 */
package app.download.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.adapter.DownloadMediaInfoHolder
import app.adapter.DownloadMediaInfoTaskAdapter
import app.adapter.DownloadViewHolder
import app.adapter.ImageTextHolder
import app.dialog.MediaInfoDetailDialog
import com.video.downloader.R
import media.MediaInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** History as a user drives it, over files the app downloaded: view modes, file menu, deletes. */
@RunWith(RobolectricTestRunner::class)
class DownloadedHistoryFragmentTest {
    private val rig = HomeRig()
    private lateinit var history: DownloadedHistoryFragment
    private lateinit var items: List<MediaInfo>

    @Before
    fun setUp() {
        rig.start()
        for (name in listOf("one", "two", "three")) {
            // Each file's bytes are its name's length: 3 for one and two, 5 for three, 5,000 bytes
            // in every file.
            rig.files["/v/$name.mp4"] = ByteArray(5_000) { name.length.toByte() }
            rig.download(name)
        }
        val manager = core.AppContainer.getInstance().getDownloadManager()
        // Retries until the list has exactly three entries, all completed; that list is kept so
        // later deletes can be checked by id and path.
        items = rig.waitFor("three downloads done") { manager.mediaInfoList.value?.takeIf { l -> l.size == 3 && l.all { it.isCompleted() } } }
        rig.click(rig.activity.requireViewById(R.id.backIcon))
        history = rig.activity.supportFragmentManager.findFragmentByTag("FragmentDownloadedHistory") as DownloadedHistoryFragment
    }

    @After
    fun tearDown() = rig.stop()

    /**
     * The holder stays null until the RecyclerView lays that position out, so it is polled rather
     * than read once.
     */
    private fun holder(i: Int) = rig.waitFor("item $i") { history.binding.recyclerView.findViewHolderForAdapterPosition(i) }

    private fun item(i: Int) = (history.binding.recyclerView.adapter as DownloadMediaInfoTaskAdapter).getItem(i)

    /** Long-presses the item and taps one entry of its file menu. */
    private fun fileMenu(i: Int, entry: Int) {
        // A long-press on the thumbnail opens the file menu as an AlertDialog; entry is the id of
        // a view inside that dialog.
        holder(i).itemView.findViewById<View>(R.id.thumbnail).performLongClick()
        rig.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(entry)!!.performClick()
        rig.idle()
    }

    /**
     * Depth-first search of the view tree for the first EditText, giving null when there is none.
     */
    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The probe returns true on its first call, so this only drains the main looper once;
        // callers wait for the delete's outcome themselves.
        rig.waitFor("the delete") { true }
    }

    /**
     * id names a view in the popup window the more icon opens; the delete-all entry is reached the
     * same way.
     */
    private fun viewMode(id: Int) {
        rig.click(history.binding.moreIcon)
        rig.click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id))
    }

    @Test
    fun eachViewModeShowsTheFiles() {
        assertTrue(holder(0) is ImageTextHolder) // grid at first
        viewMode(R.id.tv_view_list)
        // Each mode changes the holder type the adapter builds, and position 2 shows the last of
        // the three files is bound too.
        assertTrue(holder(2) is DownloadViewHolder)
        viewMode(R.id.tv_view_detail)
        assertTrue(holder(2) is DownloadMediaInfoHolder)
        // Switching modes leaves all three items in the adapter.
        assertEquals(3, history.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun detailsShowTheFileAndRenameTakesANewNameButNotATakenOne() {
        val first = item(0)
        fileMenu(0, R.id.fileInfo)
        val details = rig.activity.supportFragmentManager.findFragmentByTag("DialogMediaInfoDetail") as MediaInfoDetailDialog
        val b = details.binding
        assertEquals(first.title, b.titleText.text.toString())
        assertEquals(first.path, b.pathText.text.toString())
        // The expected size goes through the adapter's own formatter, so the check does not depend
        // on locale or unit wording.
        assertEquals(DownloadMediaInfoTaskAdapter.formatSize(rig.activity, 5_000), b.sizeText.text.toString())
        // The resolution comes from the rig's API answer and the type from the served path's
        // extension.
        assertEquals("1280x720", b.resolutionText.text.toString())
        assertEquals("mp4", b.fileTypeText.text.toString())
        details.dismiss()

        // A name already held by the second file, so this rename must fail.
        val taken = File(item(1).path).name
        fileMenu(0, R.id.fileRename)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = editText(dialog.window!!.decorView)!!
        input.setText(taken)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls until the input carries an error; the dialog still showing proves the clash
        // blocked the rename.
        rig.waitFor("the taken-name error") { input.error }
        assertEquals(rig.activity.getString(R.string.history_rename_error_taken), input.error.toString())
        assertTrue(dialog.isShowing)
        input.setText("renamed.mp4")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rig.waitFor("the dialog to close") { if (!dialog.isShowing) true else null }
        val manager = core.AppContainer.getInstance().getDownloadManager()
        // The record keeps its id through the rename, so it is found by id and polled until its
        // path ends in the new name.
        val renamed = rig.waitFor("the stored name") { manager.findMediaInfo(first.id)?.takeIf { File(it.path).name == "renamed.mp4" } }
        assertTrue(File(renamed.path).exists())
        // The old path may still exist only when it is the same path as the new one.
        assertFalse(File(first.path).exists() && first.path != renamed.path)
    }

    @Test
    fun shareHandsTheFilesContentUriToAChooser() {
        val first = item(0)
        fileMenu(0, R.id.fileShare)
        // Share starts a chooser wrapping an ACTION_SEND intent whose stream is a content URI
        // under the app's provider authority, with the file name as its last segment.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.video.downloader.provider", uri.authority)
        assertEquals(File(first.path).name, uri.lastPathSegment)
    }

    @Test
    fun deleteOneThenTheSelectedThenAllRemovesFilesAndRecords() {
        val manager = core.AppContainer.getInstance().getDownloadManager()
        val files = items.map { File(it.path) }
        // Three deletes in turn, through the file menu, through choose mode, then through
        // delete-all, take the list from 3 to 2, 1 and 0.
        val gone = item(0)
        fileMenu(0, R.id.fileDelete)
        confirm()
        // Each stage waits until both the list has shrunk and the file is gone from disk, then
        // checks the record can no longer be found by id.
        rig.waitFor("one gone") { if (manager.mediaInfoList.value!!.size == 2 && !File(gone.path).exists()) true else null }
        assertEquals(null, manager.findMediaInfo(gone.id))

        rig.click(history.binding.actionIcon) // choose
        val chosen = item(0)
        // Tapping the thumbnail in choose mode marks the first item before the action icon deletes
        // the selection.
        holder(0).itemView.findViewById<View>(R.id.thumbnail).performClick()
        rig.click(history.binding.actionIcon) // delete the chosen
        confirm()
        rig.waitFor("the chosen gone") { if (manager.mediaInfoList.value!!.size == 1 && !File(chosen.path).exists()) true else null }
        assertEquals(null, manager.findMediaInfo(chosen.id))

        viewMode(R.id.tv_delete_all)
        confirm()
        rig.waitFor("all gone") { if (manager.mediaInfoList.value!!.isEmpty() && files.none { it.exists() }) true else null }
        // The records of all three original items, looked up by id, are gone.
        assertTrue(items.all { manager.findMediaInfo(it.id) == null })
    }
}
