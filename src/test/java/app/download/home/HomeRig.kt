/*
 * Sets up and tears down the app for home tests and gives them polling and input helpers. start
 * resets the download library, the download manager and the database singletons. It points remote
 * config at a MockWebServer, then opens MainActivity once, closes it and opens it again. The
 * dispatcher serves both the API answer and the bodies in the shared files map, honouring HEAD and
 * Range requests. Tests call start in setUp and stop in tearDown; between them waitFor polls while
 * idling the main looper, and submit and download act through home's URL box and the quality
 * sheet.
 */
package app.download.home

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.QualityFragment
import app.download.DownloadManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The app on a later open, at home, with a local server that answers the media API (links of
 * x.com, one quality each, named by the link's last path part) and serves the files ("slow" ones
 * at 20 kB per 100 ms).
 */
class HomeRig {
    val server = MockWebServer()
    /**
     * Maps request path to body and is read on each request, so a file added after a failed
     * download is served to the retry.
     */
    val files = HashMap<String, ByteArray>()
    private val config = FirebaseRemoteConfig.getInstance()
    /**
     * The remote config keys start sets and stop resets to null.
     */
    private val keys = listOf("splash_screen_timeout_secs", "api_endpoint", "supported_urls")
    lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // StatFs queries on the root then report 1,000,000 available blocks.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        // Clears the download library's singleton by reflection and its provider's context, so no
        // instance from an earlier test is reused.
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        OkDownloadProvider.context = null
        // The application made its manager at start, maybe over an earlier test's: make this test's.
        DownloadManager.instance = null
        // With both singletons cleared, getRepository builds them anew for this test.
        AppDatabase.instance = null
        (app as VideoDownloaderApplication).getRepository()
        // commit writes the preference before the activity opens, so downloads are not held back
        // waiting for Wi-Fi.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_download_with_wifi_only", false).commit()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                if (path.startsWith("/api")) {
                    // The submitted link arrives percent-encoded in the API request, so its last
                    // path part follows the last %2F: a link ending /status/slow1 yields slow1,
                    // whose file is /v/slow1.mp4.
                    val name = path.substringAfterLast("%2F")
                    return MockResponse().setBody("""{"data":[{"key":"$name","author":"someone","caption":"Clip $name",
                        "source":"https://x.com/someone/status/$name","videoUrl":"${server.url("/v/$name.mp4")}","audioUrl":"",
                        "type":"video","qualityLabel":"720p","resolutionLabel":"1280x720","thumbnail":"","duration":12,
                        "mediaSourceFrom":"twitter"}]}""")
                }
                // A path with no body gets 404, which fails a download whose file the test has not
                // served yet.
                val body = files[path] ?: return MockResponse().setResponseCode(404)
                // A HEAD request gets only the length header, with no body.
                if (request.method == "HEAD") return MockResponse().setHeader("Content-Length", body.size)
                // A Range of bytes=100- on a 200,000-byte body gives from 100 and, with the empty
                // end, to 199,999, so 199,900 bytes go out as 206 with Content-Range bytes
                // 100-199999/200000; with no Range the whole body goes out as 200.
                val range = request.getHeader("Range")?.removePrefix("bytes=")?.split("-")
                val from = range?.get(0)?.toInt() ?: 0
                val to = range?.getOrNull(1)?.toIntOrNull() ?: (body.size - 1)
                val response = MockResponse().setBody(Buffer().write(body, from, to - from + 1))
                if (range != null) response.setResponseCode(206).setHeader("Content-Range", "bytes $from-$to/${body.size}")
                // Throttling at 20,000 bytes per 100 ms makes a 600,000-byte file take about three
                // seconds.
                return if ("slow" in path) response.throttleBody(20_000, 100, TimeUnit.MILLISECONDS) else response
            }
        }
        server.start()
        // A zero splash timeout removes the splash wait; the endpoint and the supported pattern
        // route links of the submitted form to this server.
        config.setValueForTest("splash_screen_timeout_secs", 0L)
        config.setValueForTest("api_endpoint", server.url("/api").toString())
        config.setValueForTest("supported_urls", """{"api":["https://x\\.com/.+"]}""")
        // The first open is built and torn down fully, so the activity tests use is a later open.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        // idleFor moves the main looper's clock on by the given seconds, running delayed posts as
        // well as due ones.
        idle(1)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle(1)
        return activity
    }

    fun stop() {
        // Resetting the keys to null keeps this test's server address out of the next test's
        // config.
        keys.forEach { config.setValueForTest(it, null) }
        server.shutdown()
        // Closed, so a later test's night-mode switch does not recreate it over that test's app.
        controller.pause().stop().destroy()
        // Cleared so the next start builds a fresh manager.
        DownloadManager.instance = null
    }

    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Downloads run off the main thread, so the probe is retried in wall-clock time: each pass
     * drains the main looper, returns the probe's first non-null result, or else sleeps 50 ms, for
     * up to 20 seconds.
     */
    fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(50)
        }
        // The timeout message lists each record's title, status and error code to show where a
        // download stopped.
        throw AssertionError("Timed out waiting for $what: " + DownloadManager.instance?.mediaInfoList?.value?.map { "${it.title} ${it.status} ${it.errorCode}" })
    }

    /**
     * Clicks, then moves the looper on a second so the click's posted work runs before the test
     * reads the result.
     */
    fun click(view: View) = view.performClick().also { idle() }

    /** Types the link into home's URL box and taps Download. */
    fun submit(link: String) {
        activity.requireViewById<EditText>(R.id.edit_url).setText(link)
        click(activity.requireViewById(R.id.primaryFab))
    }

    /** Submits an x.com link of the named file and picks its quality; returns the quality sheet. */
    fun download(name: String): QualityFragment {
        // The resolver keeps what a link resolved to: a link of this test's own (its server's port).
        submit("https://x.com/${server.port}/status/$name")
        // Waits for the quality sheet by its tag and then for its first row to be laid out;
        // tapping that row starts the download.
        val sheet = waitFor("the qualities") { activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityFragment? }
        val row = waitFor("a quality row") { sheet.rvQuality.findViewHolderForAdapterPosition(0) }
        click(row.itemView)
        return sheet
    }

    /**
     * Home's download list, looked up on the activity.
     */
    fun rows(): RecyclerView = activity.requireViewById(R.id.recyclerView)
}
