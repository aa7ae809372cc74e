package core

import android.app.Application
import android.content.Context
import app.download.DownloadManager
import java.io.File

/**
 * The app's service locator: the application and its download manager, under every name the
 * screens reach them by. The manager registers the application when it is made.
 */
object AppContainer {
    /**
     * Volatile, so an application attached on one thread is seen by the others.
     */
    @Volatile
    private var app: Application? = null

    /**
     * Must run before getApplication or generateFileName; a second call replaces the application.
     */
    fun attach(application: Application) {
        app = application
    }

    @JvmStatic
    fun get(): AppContainer = this

    @JvmStatic
    fun getInstance(): AppContainer = this

    @JvmStatic
    fun services(): AppContainer = this

    /**
     * Throws until DownloadManager has made its instance.
     */
    fun getDownloadManager(): DownloadManager = DownloadManager.instance ?: throw IllegalStateException("The download manager is not made yet")

    fun getContainer(): DownloadManager = getDownloadManager()

    fun downloadManager(): DownloadManager = getDownloadManager()

    @JvmStatic
    fun getApplication(): Application = app ?: throw IllegalStateException("No application attached yet")

    @JvmStatic
    fun application(): Application = getApplication()

    @JvmStatic
    fun getAppContext(): Context = getApplication()

    /**
     * A new file for one downloaded part, under the cache's "merge" folder (emptied when the app
     * starts): name with a number added when it is taken.
     */
    fun generateFileName(name: String): File {
        val context = getApplication()
        val dir = File(context.externalCacheDir ?: context.cacheDir, "merge")
        // The result is ignored: an existing folder is fine.
        dir.mkdirs()
        var file = File(dir, name)
        var n = 1
        // Taken names get a counter in front: a.mp4, then 1_a.mp4, then 2_a.mp4.
        while (file.exists()) {
            file = File(dir, "${n++}_$name")
        }
        return file
    }
}
