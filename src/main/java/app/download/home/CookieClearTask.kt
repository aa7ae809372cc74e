/*
 * Runs one of two settings actions picked by constructor: clearing WebView cookies and removing
 * the logged-in row, or counting taps to unlock diagnostics. The tap path keeps its count and
 * start time in refs passed in from outside, so they persist across runs of separate task
 * instances that share them.
 */
package app.download.home

import app.adapter.SettingsAdapter
import app.media.facebook.CookieRemovalCallback
import preference.PreferenceHelper
import com.video.downloader.R
import unnamed.FirebaseDiagnostics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 0 clears cookies and holds an adapter and row title; kind 1 counts taps and holds an IntRef
 * and LongRef. The casts in run rely on each constructor's pairing.
 */
class CookieClearTask(
    val kind: Int,
    val fragment: SettingsFragment,
    val state: Any,
    val payload: Any?
) : PreferenceHelper(5) {

    constructor(fragment: SettingsFragment, adapter: SettingsAdapter, rowTitle: String?) : this(kind = 0, fragment = fragment, state = adapter, payload = rowTitle)

    constructor(count: kotlin.jvm.internal.Ref.IntRef, lastTime: kotlin.jvm.internal.Ref.LongRef, fragment: SettingsFragment) : this(kind = 1, fragment = fragment, state = count, payload = lastTime)

    override fun run() {
        if (this.kind != 0) {
            // Ten taps within five seconds open the diagnostics.
            val count = this.state as kotlin.jvm.internal.Ref.IntRef
            // The first tap of a run stamps the start time, so the window is measured from that
            // tap. Example: if the tenth tap comes 4.9 s after the first, diagnostics open; at 5.1
            // s they don't.
            if (count.element == 0) (this.payload as kotlin.jvm.internal.Ref.LongRef).element = System.currentTimeMillis()
            val newCount = count.element + 1
            count.element = newCount
            if (newCount >= 10) {
                // The count resets at ten whether or not the window was met, so the next run
                // starts fresh.
                count.element = 0
                if (System.currentTimeMillis() - (this.payload as kotlin.jvm.internal.Ref.LongRef).element <= 5000) {
                    val activity = this.fragment.activity
                    if (activity != null) {
                        // Double-checked creation under FirebaseDiagnostics.lock keeps a single
                        // shared instance even when two taps race.
                        val diagnostics = FirebaseDiagnostics.instance ?: synchronized(FirebaseDiagnostics.lock) {
                            FirebaseDiagnostics.instance ?: FirebaseDiagnostics(activity).also { FirebaseDiagnostics.instance = it }
                        }
                        // A new main-thread scope runs the diagnostics, so the work runs on the UI
                        // thread after run returns.
                        CoroutineScope(Dispatchers.Main).launch { diagnostics.runDiagnostics(activity) }
                    }
                }
            }
            return
        }

        // Both the persistent and the session cookies are removed, each with its own callback.
        val cookieManager = android.webkit.CookieManager.getInstance()
        cookieManager.removeAllCookies(CookieRemovalCallback(0))
        cookieManager.removeSessionCookies(CookieRemovalCallback(1))

        val activity = this.fragment.activity
        // The row removal and toast happen only while the fragment is attached, and any error from
        // them is swallowed.
        if (activity != null) {
            val adapter = this.state as SettingsAdapter
            val rowTitle = this.payload as String?
            try {
                adapter.removeItem(rowTitle)
                android.widget.Toast.makeText(activity.baseContext, R.string.logout_success_toast, android.widget.Toast.LENGTH_LONG).show()
            } catch (e: Throwable) {
            }
        }
    }
}
