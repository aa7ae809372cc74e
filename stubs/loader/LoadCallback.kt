// Stands in for ExoPlayer's Loader.Callback (served) as the merged TaskCallback implements it:
// without a type argument, over Loader.Loadable, with nullable arguments.
package loader

import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

interface LoadCallback {
    fun onLoadCompleted(loadable: Loader.Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long)
    fun onLoadCanceled(loadable: Loader.Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)
    fun onLoadError(loadable: Loader.Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException?, errorCount: Int): Loader.LoadErrorAction
}
