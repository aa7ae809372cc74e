/*
 * Runs the download stack end to end under Robolectric: a MockWebServer serves byte arrays from
 * the files map, DownloadManager fetches them through OkDownload, and each test polls the Room
 * database for the stored MediaInfo record. setUp resets OkDownload's process-wide engine and
 * starts a manager, and tearDown shuts the server and database and clears
 * DownloadManager.instance, so no test inherits another's engine or manager. The helpers start a
 * download and then wait on its record, while waitFor keeps draining the main looper so work
 * posted there runs during the wait. The MP4 helpers write small H.264 and AAC files with
 * mp4parser, and ExoPlayer's extractor reads a merged file back.
 */
package app.download

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.ContextThemeWrapper
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import app.media.facebook.FacebookParser
import app.video.VideoResolver
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.click.ItemClickHandler
import app.dialog.RenamePresenter
import app.dialog.MediaDeleteClickListener
import app.dialog.RenameCallback
import app.dispatch.DispatchRunnable
import app.download.home.DeleteDownloadsClickListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.DefaultExtractorInput
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.PositionHolder
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.upstream.DataReader
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.util.ParsableByteArray
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.StatusUtil
import com.video.downloader.AppStart
import com.video.downloader.R
import com.video.downloader.data.AppDatabase
import com.video.downloader.ffmpeg.FFmpegFeatureModuleImpl
import com.video.downloader.factory.facebook.FacebookJSWebContent
import core.AppContainer
import executor.DispatchExecutors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import media.MediaInfo
import merge.DownloadStatus
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox
import org.mp4parser.boxes.sampleentry.SampleEntry
import org.mp4parser.boxes.sampleentry.VisualSampleEntry
import org.mp4parser.muxer.AbstractTrack
import org.mp4parser.muxer.FileDataSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Sample
import org.mp4parser.muxer.SampleImpl
import org.mp4parser.muxer.TrackMetaData
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.tracks.AACTrackImpl
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import logging.LogSettings
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Downloads through DownloadManager, its database and OkDownload, from a local HTTP server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {
    private lateinit var app: Application
    private lateinit var server: MockWebServer
    private lateinit var database: AppDatabase
    private lateinit var manager: DownloadManager
    /**
     * Response bodies keyed by the request path as RecordedRequest.path gives it, query string
     * included. Tests fill it before the URL is requested, and a path not present is answered with
     * 404.
     */
    private val files = HashMap<String, ByteArray>()
    /**
     * Every request the server received, in arrival order. It is added to under its own lock
     * because the dispatcher runs on the server's threads. Tests check headers, ranges and order
     * from it.
     */
    private val requested = ArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Robolectric's Log output goes to stdout and LogSettings enables the app's logging, so a
        // timed-out wait leaves a trace to read.
        ShadowLog.stream = System.out
        LogSettings.instance.enabled = true
        // Robolectric reports no free space unless told; OkDownload checks it before writing.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        // A normal permission the manifest declares: granted at install on a phone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        // OkDownload keeps one engine per process: start each test with one over this test's app.
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // Reset along with the singleton, so the next engine is not built from a context kept from
        // an earlier test.
        OkDownloadProvider.context = null
        // Wi-Fi-only is off, so downloads proceed on Robolectric's mobile network. commit() writes
        // synchronously, before the manager is built. The Wi-Fi test turns it back on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_download_with_wifi_only", false).commit()
        server = MockWebServer()
        // Serves files by path, with byte ranges as a CDN does; every request is kept.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requested) { requested.add(request) }
                // Unknown path: a 404, which the Wi-Fi test expects to end as a failed record.
                val body = files[request.path] ?: return MockResponse().setResponseCode(404)
                // A header of "bytes=100-" splits into ["100", ""] and "bytes=100" into ["100"].
                // In either case the end falls back to the last byte below.
                val range = request.getHeader("Range")?.removePrefix("bytes=")?.split("-")
                val response = if (range == null) {
                    MockResponse().setBody(Buffer().write(body))
                } else {
                    val from = range[0].toInt()
                    // With a 300,000-byte body and "bytes=100-", to is 299,999. The reply is a 206
                    // with "bytes 100-299999/300000" and 299,900 bytes taken from offset 100.
                    val to = range.getOrNull(1)?.toIntOrNull() ?: (body.size - 1)
                    MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes $from-$to/${body.size}")
                        .setBody(Buffer().write(body, from, to - from + 1))
                }
                // "slow" files come at 20 kB per 100 ms, so a test can act mid-way.
                return if ("slow" in request.path!!) response.throttleBody(20_000, 100, TimeUnit.MILLISECONDS) else response
            }
        }
        server.start()
        // Called last, once the engine reset and the preference are in place, because startManager
        // waits for the manager's initial record load.
        startManager()
    }

    @After
    fun tearDown() {
        server.shutdown()
        database.close()
        // Cleared so nothing later reaches this test's manager over the database closed above.
        DownloadManager.instance = null
    }

    @Test
    fun singleFileDownloadsAndItsRecordSurvivesARestart() {
        // The bytes vary with their index (mod 251), so a shifted or repeated chunk fails
        // assertArrayEquals where a run of equal bytes would not.
        val body = ByteArray(300_000) { (it * 31 % 251).toByte() }
        files["/v/clip.mp4"] = body
        val item = MediaInfo(title = "clip one", source = "tiktok", videoUrl = server.url("/v/clip.mp4").toString())
        val stored = download(item)

        val file = File(stored.path)
        assertArrayEquals(body, file.readBytes())
        assertEquals(body.size.toLong(), stored.size)
        assertEquals(DownloadStatus.COMPLETED, manager.getTask(item)!!.state)
        // Every request carries the referer for the "tiktok" source, not just the first one.
        assertTrue(requested.all { it.getHeader("referer") == "https://www.tiktok.com/" })
        assertEquals(listOf(item.id), manager.queuedMediaList.value!!.map { it.id })

        // Restart: a new database object and manager over the same files load the record.
        database.close()
        // The new Room instance opens the same "app_info_db" name and startManager waits for its
        // load, so findMediaInfo reads what the first manager stored.
        startManager()
        val reloaded = manager.findMediaInfo(item.id)!!
        assertTrue(reloaded.isCompleted())
        assertEquals(stored.url, reloaded.url)
        assertEquals("clip one", reloaded.title)
        assertEquals(body.size.toLong(), reloaded.size)

        // Deleting from the item's dialog removes the file and the record.
        MediaDeleteClickListener(reloaded, 1).onClick(dialog(), DialogInterface.BUTTON_POSITIVE)
        waitFor("the record to go") { if (find(item.id) == null && !file.exists()) true else null }
        assertFalse(manager.mediaList.value!!.any { it.id == item.id })
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aFacebookFileResolvedAfterLoginIsFetchedWithTheLoginCookie() {
        files["/v/fb.mp4"] = ByteArray(50_000) { it.toByte() }
        // As LoginActivity's page leaves it after a successful login.
        CookieManager.getInstance().setCookie("https://m.facebook.com/login", "c_user=100; Path=/")
        AppContainer.attach(app)
        // single() fails unless exactly one FacebookParser is among the resolver's extractors once
        // the container is attached.
        val parser = VideoResolver.extractors.filterIsInstance<FacebookParser>().single()
        // resolveVideo runs on an IO thread because it waits on the page below. Meanwhile the test
        // thread drives the WebView by idling the main looper inside waitFor.
        val resolving = GlobalScope.async(Dispatchers.IO) { VideoResolver.resolveVideo("https://m.facebook.com/page/videos/1234567890/") }
        // Waits until the parser has a WebView that was asked to load a URL, so the page stage has
        // begun before the HTML is handed over.
        val webView = waitFor("the page load") { parser.webView?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        // The page's part: its script hands the HTML over.
        (shadowOf(webView).getJavascriptInterface("FBJSWebContent") as FacebookJSWebContent)
            .onPageFinished("<html><script>{\"video_id\":\"1234567890\",\"browser_native_sd_url\":\"${server.url("/v/fb.mp4")}\"}</script></html>")
        // getCompleted is read only after isCompleted is true, and the result must hold exactly
        // one MediaInfo.
        val item = waitFor("the link to resolve") { if (resolving.isCompleted) resolving.getCompleted() else null }.mediaInfos.single()
        download(item)
        // Cookies and the parser's WebView are cleared before asserting, so a failed assertion
        // does not leave them for the next test.
        CookieManager.getInstance().removeAllCookies(null)
        parser.clean()
        // isNotEmpty stops all() from passing on an empty list. Each request must send exactly the
        // login cookie.
        assertTrue(requested.isNotEmpty() && requested.all { it.getHeader("Cookie") == "c_user=100" })
    }

    @Test
    fun aPausedDownloadResumesFromWhereItStopped() {
        // This pattern (mod 253) differs from the first test's, so bytes resumed at the wrong
        // offset show up as a mismatch.
        val body = ByteArray(400_000) { (it * 7 % 253).toByte() }
        files["/slow/long.mp4"] = body
        val item = MediaInfo(title = "long", videoUrl = server.url("/slow/long.mp4").toString())
        // Returns once at least one byte has arrived, so the pause lands mid-transfer.
        val task = startUnderWay(item)

        task.pause()
        // The state changes as soon as pause returns, but the engine stops asynchronously, hence
        // the wait below.
        assertEquals(DownloadStatus.PAUSED, task.state)
        val part = task.parts.single()
        waitFor("the engine to stop") { if (!StatusUtil.isSameTaskPendingOrRunning(part.request)) true else null }
        // Read only after the engine has stopped, so the count no longer moves.
        val fetched = part.downloadedBytes
        // Strictly between zero and the full size: the pause came after the first bytes and before
        // the last.
        assertTrue(fetched in 1 until body.size)

        task.resume()
        val stored = waitFor("the record to be completed") { find(item.id)?.takeIf { it.isCompleted() } }
        assertArrayEquals(body, File(stored.path).readBytes())
        // The second request asked only for the bytes not fetched before the pause.
        val ranges = requested.mapNotNull { it.getHeader("Range") }
        // For example, with 160,000 bytes fetched, a resumed "bytes=160000-" passes, while a range
        // starting at 0 does not. The ranges list is the failure message.
        assertTrue(ranges.toString(), ranges.any { it.removePrefix("bytes=").substringBefore('-').toLong() >= fetched })
    }

    @Test
    fun anUnfinishedDownloadGoesOnAtTheNextStart() {
        val body = ByteArray(300_000) { (it * 13 % 241).toByte() }
        files["/slow/next.mp4"] = body
        val item = MediaInfo(title = "next start", videoUrl = server.url("/slow/next.mp4").toString())
        val task = startUnderWay(item)
        task.pause()
        // The paused state is what the restarted manager must pick up, so the engine has to be
        // idle before the database closes.
        waitFor("the engine to stop") { if (!StatusUtil.isSameTaskPendingOrRunning(task.parts.single().request)) true else null }

        // The app starts again: once the records are loaded, MainActivity has DownloadStartTask 1
        // run on the callback executor.
        database.close()
        startManager()
        manager.callbackExecutor.execute(DownloadStartTask(manager, 1))
        val stored = waitFor("the record to be completed") { find(item.id)?.takeIf { it.isCompleted() } }
        assertArrayEquals(body, File(stored.path).readBytes())
        // After the continued fetch, this item is the only entry in activeDownloads.
        assertEquals(listOf(item.id), manager.activeDownloads.value!!.map { it.id })
    }

    @Test
    fun cancellingARunningDownloadStopsItAndRemovesItsFileAndRecord() {
        // An all-zero body: its content is never checked, and the "slow" path only makes it last
        // long enough to cancel.
        files["/slow/cancel.mp4"] = ByteArray(400_000)
        val item = MediaInfo(title = "cancel", videoUrl = server.url("/slow/cancel.mp4").toString())
        val part = startUnderWay(item).parts.single()
        // Taken before cancelling, so the file's removal can be checked afterwards.
        val file = File(item.path)

        manager.cancelDownload(app, item)
        waitFor("the download to go") {
            // All three must hold at once: the record is gone, the file is gone, and the engine no
            // longer runs the request.
            if (find(item.id) == null && !file.exists() && !StatusUtil.isSameTaskPendingOrRunning(part.request)) true else null
        }
        assertNull(manager.getTask(item))
        assertTrue(manager.queuedMediaList.value!!.isEmpty())
        assertTrue(manager.mediaList.value!!.isEmpty())
    }

    @Test
    fun aMissingFileAndAWifiOnlyFetchOnMobileFailWithTheirCodesAndGoOnWhenRetried() {
        val missing = MediaInfo(title = "missing", videoUrl = server.url("/later.mp4").toString())
        // Nothing is served at /later.mp4 yet, so the server answers 404.
        manager.startDownload(missing, false)
        val failed = waitFor("the missing file to fail") { find(missing.id)?.takeIf { it.status == DownloadStatus.FAILED.ordinal } }
        assertEquals("server_canceled_exception", failed.errorCode)
        // Once the file is there, a retry fetches it.
        files["/later.mp4"] = ByteArray(1000) { 7 }
        // Retried only after the body is put in files, so this fetch gets 200 and 1000 bytes.
        manager.retryDownload(missing, false)
        assertArrayEquals(files["/later.mp4"], File(waitFor("the retry") { find(missing.id)?.takeIf { it.isCompleted() } }.path).readBytes())

        // Wi-Fi only (the default) on Robolectric's mobile network: the user is asked first, and a
        // fetch started anyway waits for Wi-Fi by failing with the network policy.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_download_with_wifi_only", true).commit()
        assertTrue(DownloadManager.needsCellularConfirmation(app))
        // Adding "?w" gives a path distinct from the earlier one in the files map, so this URL
        // serves its own 2000 bytes.
        val wifiOnly = MediaInfo(title = "wifi only", videoUrl = server.url("/later.mp4").toString() + "?w")
        files["/later.mp4?w"] = ByteArray(2000) { 9 }
        manager.startDownload(wifiOnly, false)
        val waiting = waitFor("the Wi-Fi-only fetch to stop") { find(wifiOnly.id)?.takeIf { it.status == DownloadStatus.FAILED.ordinal } }
        assertEquals("network_policy_exception", waiting.errorCode)

        // The user's answer to the cellular question (CallbackAdapter 3): no waits for Wi-Fi in
        // WorkManager, yes fetches it now over the mobile network.
        AppStart.installProviders()
        CallbackAdapter(3, manager, wifiOnly).invoke(false)
        // The unique work is named per item id. single() requires exactly one entry, and ENQUEUED
        // means WorkManager has it waiting for its constraints.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("wifi_download_${wifiOnly.id}").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        CallbackAdapter(3, manager, wifiOnly).invoke(true)
        // The size of 2000 matches the "?w" body, so the mobile fetch got the right file.
        assertEquals(2000L, waitFor("the fetch over mobile") { find(wifiOnly.id)?.takeIf { it.isCompleted() } }.size)
    }

    @Test
    fun renameChangesTheFileAndItsRecordAndReportsATakenNameAMissingFileOrAnUnknownItem() {
        files["/a.mp4"] = ByteArray(1000)
        val item = download(MediaInfo(title = "a", videoUrl = server.url("/a.mp4").toString()))
        val old = File(item.path)
        val presenter = RenamePresenter()
        // Set by the presenter's result handler once a rename is stored. The first rename is
        // awaited by polling this value.
        var renamed: MediaInfo? = null
        presenter.onResult = object : ItemClickHandler {
            override fun invoke(value: Any?): Any? = value.also { renamed = it as MediaInfo }
        }
        // Each call builds a fresh DispatchRunnable and runs it on the test thread, with a new
        // dialog for the callback.
        val rename = { info: MediaInfo, name: String -> DispatchRunnable(info, manager, name, RenameCallback(presenter, dialog()), 2).run() }

        rename(item, "b.mp4")
        waitFor("the rename to be stored") { renamed }
        val file = File(old.parentFile, "b.mp4")
        assertFalse(old.exists())
        assertEquals(1000L, file.length())
        assertEquals(file.path, find(item.id)!!.path)
        assertEquals("b.mp4", find(item.id)!!.fileName)
        // A name the file system can't take (its folder doesn't exist): nothing is renamed.
        rename(item, "none/b.mp4")
        // errorMessage keeps the latest message, so each assert reads the outcome of the rename
        // just before it.
        assertEquals("UNKNOWN_ERROR", presenter.errorMessage.value)
        assertTrue(file.exists())

        // An empty file now holds the name, so the next rename meets an existing target.
        File(file.parentFile, "c.mp4").writeText("")
        rename(item, "c.mp4")
        assertEquals("FILE_TAKEN", presenter.errorMessage.value)
        assertTrue(file.exists())
        // An item not stored: its file is renamed, but no record changes. The stored item's file
        // is then gone.
        rename(MediaInfo(url = Uri.fromFile(file).toString()), "d.mp4")
        // Polled until the message moves on from the previous FILE_TAKEN, because this failure is
        // reported after the call returns.
        assertEquals("UNKNOWN_ERROR", waitFor("the save to fail") { presenter.errorMessage.value?.takeIf { it != "FILE_TAKEN" } })
        rename(item, "e.mp4")
        // item still points at b.mp4, which the rename before this one moved to d.mp4.
        assertEquals("OLD_FILE_REMOVED_ERROR", presenter.errorMessage.value)
    }

    @Test
    fun deletingTheChosenItemsRemovesTheirFilesAndRecordsOnly() {
        files["/one.mp4"] = ByteArray(1000)
        files["/two.mp4"] = ByteArray(1000)
        val one = download(MediaInfo(title = "one", videoUrl = server.url("/one.mp4").toString()))
        val two = download(MediaInfo(title = "two", videoUrl = server.url("/two.mp4").toString()))
        // Only one item is marked, and the listener must leave the other untouched.
        manager.findMediaInfo(one.id)!!.selected = true

        DeleteDownloadsClickListener(3).onClick(dialog(), DialogInterface.BUTTON_POSITIVE)
        waitFor("the chosen item to go") { if (find(one.id) == null && !File(one.path).exists()) true else null }
        assertEquals(listOf(two.id), manager.mediaList.value!!.map { it.id })
        assertTrue(File(two.path).exists())
        assertNotNull(find(two.id))
    }

    @Test
    fun videoAndAudioPairDownloadsOneAfterTheOtherAndMergesIntoOnePlayableMp4() {
        // Fixtures are written under the cache directory, then served from the files map under
        // paths with query strings.
        val dir = File(app.cacheDir, "fixtures").apply { mkdirs() }
        val video = writeVideoMp4(File(dir, "video.mp4"), frames = 25)
        val audio = writeAudioMp4(File(dir, "audio.m4a"), frames = 43)
        files["/dash/video.mp4?oh=1"] = video.readBytes()
        files["/dash/audio.mp4?oh=2"] = audio.readBytes()

        val item = MediaInfo(
            title = "dash pair", source = "facebook", mimeType = "video/mp4",
            videoUrl = server.url("/dash/video.mp4?oh=1").toString(), audioUrl = server.url("/dash/audio.mp4?oh=2").toString(),
        )
        val stored = download(item)

        // The video part is fetched first, the audio part after it.
        assertEquals(listOf("/dash/video.mp4?oh=1", "/dash/audio.mp4?oh=2"), requested.map { it.path }.distinct())
        val merged = File(stored.path)
        // Reads the merged file as a player would, counting samples per track.
        val tracks = extractTracks(merged)
        assertEquals(2, tracks.size)
        val videoTrack = tracks.first { it.type == C.TRACK_TYPE_VIDEO }
        val audioTrack = tracks.first { it.type == C.TRACK_TYPE_AUDIO }
        assertEquals("video/avc", videoTrack.format!!.sampleMimeType)
        // The width of 16 comes from the fixture's SPS and sample entry, carried through the
        // merge.
        assertEquals(16, videoTrack.format!!.width)
        // 25 video and 43 audio samples, the counts written, so the merge dropped no frames from
        // either track.
        assertEquals(25, videoTrack.samples)
        assertEquals("audio/mp4a-latm", audioTrack.format!!.sampleMimeType)
        assertEquals(43, audioTrack.samples)
        // One second of video at 25 fps: the duration read back from the file.
        assertEquals(1000L, stored.duration)
        assertEquals(merged.length(), stored.size)
        // The downloaded parts are cleaned up.
        val parts = File(app.externalCacheDir ?: app.cacheDir, "merge").listFiles().orEmpty()
        // Leftover files are named in the failure message.
        assertTrue(parts.joinToString(), parts.isEmpty())
        // busy reads false again once the merge has finished.
        assertFalse(manager.busy.get())
        // An output the merged file can't be copied to (its folder is a file): the merge fails.
        val result = FFmpegFeatureModuleImpl().merge(app, video.path, audio.path, Uri.fromFile(File(video, "out.mp4")))
        assertEquals("merge_failed_on_copy", result.message)
    }

    /** Opens the database and starts a manager over it, as the app's start does. */
    private fun startManager() {
        // The same database name each time, so a second call after close reopens what the first
        // stored.
        database = Room.databaseBuilder(app, AppDatabase::class.java, "app_info_db").build()
        manager = DownloadManager(app, database, DispatchExecutors(2))
        // Code that reaches the manager through DownloadManager.instance gets this one.
        DownloadManager.instance = manager
        // Returns only after the initial load task completes, so no test sees a half-loaded list.
        waitFor("the records to load") { if (manager.initTaskSource.task.isComplete) true else null }
    }

    private fun download(item: MediaInfo): MediaInfo {
        manager.startDownload(item, false)
        // Finished means stored: the wait ends only on a completed database record, not on the
        // engine's callback.
        return waitFor("the record to be stored as completed") { find(item.id)?.takeIf { it.isCompleted() } }
    }

    private fun startUnderWay(item: MediaInfo): merge.MergeTask {
        manager.startDownload(item, false)
        // Returns once the task exists and some bytes have arrived, so a pause or cancel hits a
        // running transfer.
        return waitFor("the fetch to be under way") { manager.getTask(item)?.takeIf { manager.getProgressBytes(item) > 0 } }
    }

    /**
     * AppCompat's AlertDialog needs an AppCompat theme. Wrapping the application in the app's
     * theme lets the dialog be built without an activity.
     */
    private fun dialog() = AlertDialog.Builder(ContextThemeWrapper(app, R.style.Theme_VideoDowloader)).create()

    private fun find(id: String): MediaInfo? =
        Executors.newSingleThreadExecutor().submit<MediaInfo?> { database.getMediaInfoDao().findById(id) }.get()

    /**
     * Polls every 50 ms until probe gives a non-null value or timeoutMs passes, so about 400 tries
     * with the default 20 s. Each round first runs the main looper's pending tasks, because
     * Robolectric runs posted main-thread work only when the looper is idled.
     */
    private fun <T : Any> waitFor(what: String, timeoutMs: Long = 20_000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    // --- MP4 fixtures written with mp4parser, and ExoPlayer's MP4 extractor reading one back ---

    private class Bits {
        /**
         * Packs bits most significant first. current holds the byte being built and count how many
         * of its bits are filled.
         */
        private val out = ByteArrayOutputStream()
        private var current = 0
        private var count = 0
        fun bit(b: Int) {
            current = (current shl 1) or (b and 1)
            if (++count == 8) { out.write(current); current = 0; count = 0 }
        }
        /**
         * Writes the low n bits of value, highest first. For example, bits(5, 3) writes 1, 0, 1.
         */
        fun bits(value: Int, n: Int) = (n - 1 downTo 0).forEach { bit(value shr it) }
        /**
         * The unsigned Exp-Golomb code H.264 uses: len − 1 zeros, then value + 1 in len bits. For
         * example, ue(2) has v = 3 and len = 2, giving 0 then 11. ue(0) is the single bit 1.
         */
        fun ue(value: Int) {
            val v = value + 1
            val len = 32 - Integer.numberOfLeadingZeros(v)
            bits(0, len - 1)
            bits(v, len)
        }
        fun finish(): ByteArray {
            // A stop bit 1, then zeros up to the byte boundary, as H.264 ends each NAL payload. If
            // count was already 0, this adds a whole byte 0x80.
            bit(1)
            while (count != 0) bit(0)
            return out.toByteArray()
        }
    }

    /** An H.264 baseline stream of 16x16 frames at 25 fps: SPS, PPS and one IDR slice per frame. */
    private fun writeVideoMp4(file: File, frames: Int): File {
        val sps = Bits().apply {
            // The three bytes after the first reappear below as the avcC box's profile,
            // compatibility and level values, so the two must be kept equal.
            bits(0x67, 8); bits(66, 8); bits(0xC0, 8); bits(10, 8)
            ue(0); ue(0); ue(2); ue(1); bit(0); ue(0); ue(0); bit(1); bit(1); bit(0); bit(0)
        }.finish()
        val pps = Bits().apply {
            bits(0x68, 8); ue(0); ue(0); bit(0); bit(0); ue(0); ue(0); ue(0); bit(0); bits(0, 2)
            ue(0); ue(0); ue(0); bit(1); bit(0); bit(0)
        }.finish()
        val entry = VisualSampleEntry("avc1").apply {
            dataReferenceIndex = 1; width = 16; height = 16; horizresolution = 72.0; vertresolution = 72.0
            frameCount = 1; depth = 24; compressorname = "AVC Coding"
            addBox(AvcConfigurationBox().apply {
                configurationVersion = 1; avcProfileIndication = 66; profileCompatibility = 0xC0; avcLevelIndication = 10
                // A value of 3 means 4-byte NAL length prefixes, which matches putInt in each
                // sample below.
                lengthSizeMinusOne = 3
                sequenceParameterSets = listOf(ByteBuffer.wrap(sps)); pictureParameterSets = listOf(ByteBuffer.wrap(pps))
            })
        }
        val samples = (0 until frames).map { i ->
            val slice = Bits().apply { bits(0x65, 8); ue(0); ue(7); ue(0); bits(0, 4); ue(i % 2); bit(0); bit(0); ue(0); ue(1); bits(0xAA, 8) }.finish()
            // A 4-byte length then the slice bytes. rewind() resets the position to 0 after the
            // puts so the sample is read from its start.
            SampleImpl(ByteBuffer.allocate(4 + slice.size).putInt(slice.size).put(slice).rewind() as ByteBuffer, entry)
        }
        // A minimal track: mp4parser asks it for its entry, durations, metadata, handler and
        // samples while building the movie.
        val track = object : AbstractTrack("video") {
            val meta = TrackMetaData().apply { timescale = 25_000; width = 16.0; height = 16.0; language = "und" }
            override fun getSampleEntries(): List<SampleEntry> = listOf(entry)
            // Each sample lasts 1000 ticks of the 25,000 timescale, which is 40 ms. So 25 frames
            // give the 1000 ms the merge test reads back.
            override fun getSampleDurations() = LongArray(frames) { 1000 }
            override fun getTrackMetaData() = meta
            override fun getHandler() = "vide"
            override fun getSamples(): List<Sample> = samples
            override fun close() {}
        }
        // use() closes the channel after writeContainer, so the file is complete when it is
        // returned.
        FileOutputStream(file).channel.use { DefaultMp4Builder().build(Movie(listOf(track))).writeContainer(it) }
        return file
    }

    /** AAC-LC, 44.1 kHz stereo, from ADTS frames. */
    private fun writeAudioMp4(file: File, frames: Int): File {
        val adts = File(file.parentFile, "audio.aac")
        FileOutputStream(adts).use { out ->
            repeat(frames) {
                val payload = byteArrayOf(0x21, 0x10, 0x04, 0x60, 0x8C.toByte(), 0x1C)
                // 7 header bytes plus the 6-byte payload give 13, the frame length placed in the
                // header.
                val length = 7 + payload.size
                out.write(byteArrayOf(
                    0xFF.toByte(), 0xF1.toByte(), ((1 shl 6) or (4 shl 2) or (2 shr 2)).toByte(),
                    (((2 and 3) shl 6) or (length shr 11)).toByte(), ((length shr 3) and 0xFF).toByte(),
                    (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte(),
                ))
                out.write(payload)
            }
        }
        // AACTrackImpl reads the ADTS file written above. It is closed only after the movie has
        // been written from it.
        val track = AACTrackImpl(FileDataSourceImpl(adts))
        FileOutputStream(file).channel.use { DefaultMp4Builder().build(Movie(listOf(track))).writeContainer(it) }
        track.close()
        return file
    }

    /**
     * Keeps the last format given and counts samples. Sample bytes are read and thrown away.
     */
    private class CapturedTrack(val type: Int) : TrackOutput {
        var format: Format? = null
        var samples = 0
        private val scratch = ByteArray(4096)
        override fun format(format: Format) { this.format = format }
        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            // Takes at most 4096 bytes per call and returns how many were read. The extractor
            // calls again for the rest of a sample.
            val n = input.read(scratch, 0, minOf(length, scratch.size))
            // End of input is passed through only when the caller allows it; otherwise the raw
            // count goes back.
            return if (n == C.RESULT_END_OF_INPUT && allowEndOfInput) C.RESULT_END_OF_INPUT else n
        }
        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) = data.skipBytes(length)
        /**
         * Called once per sample, so samples ends as the track's frame count.
         */
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) { samples++ }
    }

    /** Reads the file with ExoPlayer's MP4 extractor, as the player would. */
    private fun extractTracks(file: File): List<CapturedTrack> {
        val tracks = ArrayList<CapturedTrack>()
        val output = object : ExtractorOutput {
            // Each track the extractor declares is recorded with its type, in order.
            override fun track(id: Int, type: Int) = CapturedTrack(type).also { tracks.add(it) }
            override fun endTracks() {}
            override fun seekMap(seekMap: SeekMap) {}
        }
        val extractor = Mp4Extractor()
        extractor.init(output)
        val position = PositionHolder()
        var offset = 0L
        // Each pass opens the file at offset, lets the extractor read once, then closes it.
        // RESULT_SEEK asks to go on from position.position; any other result goes on where the
        // input stopped.
        while (true) {
            val source = FileDataSource()
            val length = source.open(DataSpec.Builder().setUri(Uri.fromFile(file)).setPosition(offset).build())
            val input = DefaultExtractorInput(source, offset, length)
            val result = try {
                extractor.read(input, position)
            } finally {
                source.close()
            }
            if (result == Extractor.RESULT_END_OF_INPUT) break
            offset = if (result == Extractor.RESULT_SEEK) position.position else input.position
        }
        // Fails if the extractor declared no tracks at all.
        assertNotNull(tracks.firstOrNull())
        return tracks
    }
}
