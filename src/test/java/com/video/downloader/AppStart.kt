package com.video.downloader

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.activity.MainActivity
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.lang.reflect.Method
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app as a phone's launcher would, for a person to see it (not a test: surefire's
 * default patterns skip the name). Run with
 *   mvn -q test-compile exec:java@start [-Dapp.link=URL] [-Dapp.launches=2] [-Dapp.clicks=id,id] [-Dapp.config=JSON]
 * Robolectric creates VideoDownloaderApplication from the manifest (here with its content providers);
 * MainActivity is launched with the launcher intent, or with a shared text link (app.link). Remote Config
 * has the values in app.config before the app is created, as fetched in an earlier run (the app picks its
 * ad mediation, ads_mediation_config, as it is created). Each launch writes
 * target/screenshots/launchN-start.png right away and launchN-end.png once the loading screen
 * has timed out, and prints the view tree. With app.launches=2 the app is closed and opened again
 * in the same sandbox, as a later open.
 */
@RunWith(AppStart.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
class AppStart {
    @Test
    fun run() {
        // A value that is not a number throws here, and 0 or a negative number leaves the range
        // 1..launches empty, so nothing is launched.
        val launches = System.getProperty("app.launches", "1").toInt()
        val link = System.getProperty("app.link", "")
        val looper = shadowOf(Looper.getMainLooper())
        // This runs once, before the first launch, so a second launch in the same sandbox reuses
        // the providers already created.
        installProviders()
        for (n in 1..launches) {
            val intent = if (link.isEmpty()) {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            } else {
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            }
            // visible() attaches and lays out the window, so the decor view has a size before the
            // first screenshot.
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible()
            val activity = controller.get()
            // Half a second of main-looper time runs the first posted layout and drawing work, so
            // the start shot shows the first screen rather than a blank window.
            looper.idleFor(Duration.ofMillis(500))
            screenshot(activity.window.decorView, "launch$n-start")
            // Twelve simulated seconds take the loading screen past its timeout, as the class
            // comment describes.
            looper.idleFor(Duration.ofSeconds(12))
            // Splitting an empty property gives one blank entry, which the filter drops. An
            // unknown id name resolves to 0, and requireViewById then throws.
            System.getProperty("app.clicks", "").split(',').filter { it.isNotBlank() }.forEach {
                activity.requireViewById<View>(activity.resources.getIdentifier(it, "id", activity.packageName)).performClick()
                looper.idleFor(Duration.ofSeconds(1))
            }
            screenshot(activity.window.decorView, "launch$n-end")
            dump(activity.window.decorView, "")
            if (n < launches) {
                // The whole lifecycle is run down so the next pass is a later open of the same
                // process. The last launch is left open.
                controller.pause().stop().destroy()
                looper.idle()
            }
        }
    }

    private fun screenshot(root: View, name: String) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath} (${root.width}x${root.height})")
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        // Views without an id (NO_ID is -1) get no name. An id that is not in the resources makes
        // getResourceEntryName throw, and it is printed without a name.
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // Prints, for example, `TextView #title "Home" [0,24 360x48]`, nested two spaces per
        // level. Hidden views and everything under them are skipped.
        println("$indent${v.javaClass.simpleName}${if (id.isNotEmpty()) " #$id" else ""}$text [${v.left},${v.top} ${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    class Runner(c: Class<*>) : RobolectricTestRunner(c) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            // The call is made reflectively on the sandbox's copy of this class, so the values
            // reach the FirebaseRemoteConfig that the app sees. It comes before super.beforeTest,
            // so the values are in place before the application is created.
            sandbox.bootstrappedClass<Any>(AppStart::class.java).getMethod("applyConfig").invoke(null)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    companion object {
        /** Remote Config values as the server would deliver them, e.g. {"disabled_media_sources":"{}"} */
        @JvmStatic
        fun applyConfig() {
            val config = JSONObject(System.getProperty("app.config", "{}"))
            // Each key gets its JSON value as parsed (a string, boolean or number), not a string
            // form of it.
            config.keys().forEach { FirebaseRemoteConfig.getInstance().setValueForTest(it, config.get(it)) }
        }

        /**
         * The phone's part that Robolectric leaves out: it creates the manifest's content providers
         * (the libraries' initializers: WorkManager, the process lifecycle) for the app.
         */
        @Suppress("UNCHECKED_CAST")
        fun installProviders() {
            val app = RuntimeEnvironment.getApplication()
            // These are the providers the manifest declares, created one by one. Each class must
            // be on the test classpath for Class.forName.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>)
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            // This is set before the run, so Robolectric sees it when it builds the sandbox.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            println(if (result.wasSuccessful()) "app run ended" else "app run FAILED")
            // Robolectric's main thread is not a daemon: exec:java would wait for it forever.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
