/*
 * Routes callbacks from several unrelated sources to one wrapped target: toolbar menu events,
 * collapsed-size queries for an extended floating action button, Vungle interstitial events, an
 * ad-cache load notice, and OkHttp responses for purchase verification. Each callback casts target
 * to the one type it needs, so a holder must only receive the callbacks that match the object it
 * was built with, or the cast throws ClassCastException. Vungle events go to the adapter's
 * mediation interstitial listener. HTTP results are reduced to a status code and a body string for
 * the verifier.
 */
package app.callback

import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.adcache.LoadedAd
import app.ads.AdLoadListener
import app.ads.AdSlot
import app.billing.PurchaseVerifier
import app.fab.FabSize
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import app.intent.AssetUtils
import app.util.AppLogger
import androidx.appcompat.view.menu.MenuBuilder
import app.splitinstall.AdCache
import app.splitinstall.TaskRunnable
import java.util.concurrent.ThreadFactory
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.collapsedPadding
import com.google.android.material.floatingactionbutton.collapsedSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.v_2
import com.vungle.mediation.VungleInterstitialAdapter
import java.io.IOException
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * target is the holder's only state; every role reads it through a cast rather than through stored
 * fields.
 */
class CallbackHolder(val target: Any)
    : MenuBuilder.Callback, FabSize, HttpCallback, v_2, AdLoadListener {

    /**
     * Builds a holder whose target is a new empty LinkedHashSet.
     */
    constructor() : this(LinkedHashSet<Any>())

    /**
     * Zero core threads, an unbounded maximum and a SynchronousQueue mean each submitted task goes
     * straight to an idle thread or to a new one; threads left idle for 60 seconds end.
     */
    constructor(threadFactory: ThreadFactory) : this(ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory))

    /**
     * Runs command on the executor this holder was built with (the ThreadPoolExecutor of the
     * thread-factory constructor).
     */
    fun execute(command: Runnable) {
        (target as java.util.concurrent.Executor).execute(command)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        (target as Toolbar).let {
            // Reports every item as not handled, without touching the toolbar.
            return false
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        (target as Toolbar).let {
        }
    }

    /**
     * Width and height both report collapsedSize, so the collapsed button is square: if
     * collapsedSize is 56, the layout params are 56 by 56.
     */
    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    override fun getLayoutParams(): ViewGroup.LayoutParams =
        (target as ExtendedFloatingActionButton).run { ViewGroup.LayoutParams(collapsedSize, collapsedSize) }

    /**
     * Start and end padding are the same collapsed padding, keeping the icon centred.
     */
    override fun getPaddingEnd(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    override fun getPaddingStart(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    override fun getWidth(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    override fun onAdClicked(ad: BaseAd) {
        (target as VungleInterstitialAdapter).let {
            // If no mediation listener is registered for the adapter, the safe call drops the
            // event.
            VungleInterstitialAdapter.getMediationInterstitialListener(it)?.onAdClicked(it)
        }
    }

    override fun onAdEnd(ad: BaseAd) {
        (target as VungleInterstitialAdapter).let {
            // Vungle's end of an ad is reported to the mediation listener as a close.
            VungleInterstitialAdapter.getMediationInterstitialListener(it)?.onAdClosed(it)
        }
    }

    override fun onAdFailedToLoad(ad: BaseAd, e: VungleError) {
        // The Vungle error is first converted to a mediation ad error, which is both logged and
        // passed to the listener.
        VungleMediationAdapter.getAdError(e)
            .run adError@{
                Log.w(VungleMediationAdapter.TAG, this@adError.toString())
                (target as VungleInterstitialAdapter).let {
                    VungleInterstitialAdapter.getMediationInterstitialListener(it)?.onAdFailedToLoad(it, this@adError)
                }
            }
    }

    /**
     * Play failures are only logged; no listener is told.
     */
    override fun onAdFailedToPlay(ad: BaseAd, e: VungleError) {
        VungleMediationAdapter.getAdError(e)
            .run {
                Log.w(VungleMediationAdapter.TAG, this.toString())
            }
    }

    override fun onAdImpression(ad: BaseAd) {
        //ignored
    }

    override fun onAdLeftApplication(ad: BaseAd) {
        (target as VungleInterstitialAdapter).let {
            VungleInterstitialAdapter.getMediationInterstitialListener(it)?.onAdLeftApplication(it)
        }
    }

    /**
     * The loaded ad is stored in the cache under the slot's id.
     */
    override fun onAdLoaded() {
        (target as TaskRunnable).run {
            (tertiary as AdCache).entries.put((secondary as AdSlot).id, primary as LoadedAd)
        }
    }

    override fun onAdLoaded(ad: BaseAd) {
        (target as VungleInterstitialAdapter).let {
            VungleInterstitialAdapter.getMediationInterstitialListener(it)?.onAdLoaded(it)
        }
    }

    override fun onAdStart(ad: BaseAd) {
        (target as VungleInterstitialAdapter).let {
            // Vungle's start of an ad is reported as the ad opening.
            VungleInterstitialAdapter.getMediationInterstitialListener(it)?.onAdOpened(it)
        }
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        // A transport failure reaches the verifier as code 404 with an empty body, the same as a
        // real 404 response.
        AppLogger.log("NetworkUtils post err : $e")
        (target as PurchaseVerifier).invoke(404, "")
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        (target as PurchaseVerifier).run {
            val code = response.code
            AppLogger.log("NetworkUtils post onResponse : $response , $code")
            // Only a 200 response has its body read; any other code passes an empty string. If a
            // 200 response has no body, the verifier is not called at all.
            if (code == 200) {
                response.body?.byteStream()?.run {
                    try {
                        invoke(code, AssetUtils.readStream(this, null))
                    } catch (e: Throwable) {
                        // A failure while reading still reports 200, but with an empty body.
                        invoke(code, "")
                    }
                }
            } else {
                invoke(code, "")
            }
        }
    }

}
