/*
 * Returns a startup or on-demand value picked by mode: OkHttp clients, Crashlytics thread checks,
 * the current time, ad timing values saved to AdLifecycleController's preferences, or JSON element
 * descriptors. Modes 2 to 6 share buildPinnedClient. Mode 1 builds a client with a TLS socket
 * factory from the platform's default trust managers.
 */
package app.download

import app.ads.AdLifecycleController
import callback.PendingAction
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import json.ArrayElementSerializer
import json.LiteralElementSerializer
import json.NullElementSerializer
import json.ObjectElementSerializer
import json.PrimitiveElementSerializer
import okhttp3.Dns
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class StartupAction(val mode: Int) : PendingAction {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // Modes 0, 11 and 16 do no work and return Unit.
                Unit
            }
            1 -> {
                newClientBuilder().build()
            }
            2 -> {
                buildPinnedClient(OkHttpClient().newBuilder())
            }
            3 -> {
                buildPinnedClient(OkHttpClient().newBuilder())
            }
            4 -> {
                buildPinnedClient(OkHttpClient().newBuilder())
            }
            5 -> {
                buildPinnedClient(OkHttpClient().newBuilder())
            }
            6 -> {
                buildPinnedClient(OkHttpClient.Builder())
            }
            // Modes 7 to 9 return whatever the Crashlytics thread check returns.
            7 -> CrashlyticsWorkers.Companion.checkDataCollectionThread()
            8 -> CrashlyticsWorkers.Companion.checkBlockingThread()
            9 -> CrashlyticsWorkers.Companion.checkBackgroundThread()
            10 -> {
                // Returns the current time in milliseconds as a Long.
                System.currentTimeMillis()
            }
            11 -> {
                Unit
            }
            12 -> {
                AdLifecycleController.apply {
                    // Copies the current enterCount and saves it; apply writes the preference in
                    // the background.
                    lastAppOpenEnterCount = enterCount
                    preferences.edit().putLong("app_open_show_enter_count", lastAppOpenEnterCount).apply()
                }
                Unit
            }
            13 -> {
                AdLifecycleController.apply {
                    appOpenShowTime = System.currentTimeMillis()
                    preferences.edit().putLong("app_open_show_time", appOpenShowTime).apply()
                }
                Unit
            }
            14 -> {
                AdLifecycleController.apply {
                    interstitialShowTime = System.currentTimeMillis()
                    preferences.edit().putLong("interstitial_show_time", interstitialShowTime).apply()
                }
                Unit
            }
            15 -> {
                AdLifecycleController.apply {
                    // The callback is cleared after it runs, so one setting of pendingCallback
                    // runs at most once through this mode.
                    pendingCallback?.invoke()
                    pendingCallback = null
                }
                Unit
            }
            16 -> Unit
            17 -> PrimitiveElementSerializer.descriptor
            18 -> NullElementSerializer.descriptor
            19 -> LiteralElementSerializer.descriptor
            20 -> ObjectElementSerializer.descriptor
            else -> ArrayElementSerializer.descriptor
        }
    }

    private fun newClientBuilder(): OkHttpClient.Builder {
        // The trust manager factory starts with a null KeyStore, which selects the platform's
        // default trust store. Any exception, including none of the trust managers being an
        // X509TrustManager, is wrapped in RuntimeException.
        val builder = try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            val sslSocketFactory = SSLContext.getInstance("TLS").apply {
                init(
                    null,
                    trustManagers,
                    SecureRandom()
                )
            }.socketFactory

            val created = OkHttpClient.Builder()
            created.sslSocketFactory(sslSocketFactory, trustManagers.first { it is X509TrustManager } as X509TrustManager)
            created
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        // These timeouts and the system DNS match buildPinnedClient, so modes 1 to 6 share the
        // same 10-second limits.
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        builder.dns(Dns.SYSTEM)
        return builder
    }

    private fun buildPinnedClient(builder: OkHttpClient.Builder): OkHttpClient {
        // The default pinner holds no pins, so pinning gets no pins.
        builder.certificatePinner(CertificatePinner.DEFAULT)
        // The caller passes a builder from a new client or a fresh Builder, and only these
        // settings are applied before build.
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        builder.dns(Dns.SYSTEM)
        return builder.build()
    }
}
