/*
 * Suspend helpers for fetching media and moving values between flows, channels and listeners. One
 * helper loads a link in the parser's web view, then awaits the parser's video fetch on the IO
 * dispatcher. Others resolve a link and post it to the fragment's state, receive from a channel a
 * counted number of times, and bridge a constraint tracker's callbacks into a producer.
 */
package app.media.facebook

import app.download.home.HomeFragment
import app.util.AppLogger
import app.video.VideoInfo
import app.video.VideoResolver
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class MediaRequestCoroutine {  suspend fun requestWithWebView(parser: FacebookParser, url: String): VideoInfo? {
        AppLogger.log("FBMediaParser requestWithWebView ${parser.webView} url $url")
        // Releases anyone waiting on the previous latch before a new one replaces it.
        parser.loadLatch?.countDown()
        // Returns null without loading anything when the parser has no web view.
        val webView = parser.webView ?: return null
        parser.loadLatch = CountDownLatch(1)
        val validUrl = url.replace("//m.facebook.com", "//www.facebook.com")
        webView.loadUrl(
            validUrl
        )
        // The fetch runs on the IO dispatcher and this call suspends until it returns.
        return GlobalScope.async(Dispatchers.IO) { parser.fetchVideo(url) }.await()
    }

    suspend fun <T> collectAndHandle(scope: ProducerScope<T>, flow: SharedFlow<T>) {
        // A shared flow never completes, so this only ends by cancellation
        flow.collect { scope.send(it) }
    }

    suspend fun <T> collectInto(collector: FlowCollector<T>, source: Flow<T>) {
        source.collect(collector)
    }

    suspend fun <T> emitValue(value: T, collector: FlowCollector<T>) {
        collector.emit(value)
    }

    suspend fun resolveAndStore(fragment: HomeFragment, url: String) {
        VideoResolver.resolveVideo(url)
        // The link is posted only after resolveVideo returns; postValue allows this from any
        // thread.
        fragment.resolvedUrlState.postValue(url)
    }

    suspend fun <T> awaitAndCount(
        scope: CoroutineScope,
        queue: Channel<T>,
        counter: AtomicInteger,
        block: suspend (T) -> Unit
    ) {
        // The counter must be positive, else check throws; with a count of 3, exactly three
        // messages are received.
        check(counter.get() > 0)
        // Handle queued messages until none remain
        do {
            // Cancellation is checked before each receive, not only while suspended in it.
            scope.ensureActive()
            block(queue.receive())
        } while (counter.decrementAndGet() != 0)
    }

    suspend fun <T> trackConstraint(scope: ProducerScope<T>, tracker: ConstraintTracker<T>) {
        val listener = object : ConstraintListener<T> {
            override fun onConstraintChanged(newValue: T?) {
                // The callback is not suspending, so trySend is used and a failed send is dropped.
                @Suppress("UNCHECKED_CAST") scope.trySend(newValue as T)
            }
        }
        tracker.addListener(listener)
        // Suspends until the producer closes or is cancelled, then unregisters the listener.
        scope.awaitClose { tracker.removeListener(listener) }
    }

}

/**
 * The block HomeEventHandler launches for a link with no usable result yet: resolves it, then hands
 * the link to HomeFragment's resolvedUrlState, whose observer (UrlResultObserver) shows what was
 * found. The third argument is the unused continuation slot of the launch block.
 */
fun resolveLinkBlock(
    url: String,
    fragment: HomeFragment,
    completion: Continuation<Unit>?,
): suspend CoroutineScope.() -> Unit = {
    MediaRequestCoroutine().resolveAndStore(fragment, url)
}
