/*
 * Holds four untyped arguments and an integer selector. On run() it casts the arguments to the
 * types the selected branch expects and makes the call for that branch. Branches 0 to 4 hold their
 * own logic: a task handler call, applying a saved-item count to a download manager's lists,
 * renaming a downloaded file, cancelling and rescheduling a work spec, and handing a transport
 * event to its backend. The other branches pass the arguments, sometimes in a different order, to
 * methods of ad, consent, crash-metadata and asset-download libraries. The caller must give
 * arguments that match the selector, because a mismatch only fails when run() casts them.
 */
package app.dispatch

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.setOrPostValue
import androidx.work.impl.WorkDatabase
import com.google.android.datatransport.TransportScheduleCallback
import core.AppContainer
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import app.dialog.RenameCallback
import app.download.CallbackAdapter
import app.download.DownloadManager
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.EventInternal
import app.click.ItemClickHandler
import app.util.AppLogger
import logging.LogSettings
import media.MediaInfo
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import androidx.work.impl.model.WorkGenerationalId
import app.tasks.ScheduleTask
import app.assets.AssetDownloadListener
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.ironsource.bt
import com.ironsource.ts
import com.ironsource.vs
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.video.downloader.VideoDownloaderApplication
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.load.f_2
import ads.AdManager
import ads2.MaxAdsManager
import java.io.File
import org.json.JSONObject

// Runnable that performs one of several deferred calls, chosen by [opcode],
// on the four stored arguments.

class DispatchRunnable(
    val argA: Any?,
    val argB: Any?,
    val argC: Any?,
    val argD: Any?,
    val opcode: Int
) : Runnable {
    /**
     * Any opcode outside 0 to 24, including a negative one, falls to the else branch. A cast that
     * does not match the stored argument throws ClassCastException before that branch's call is
     * made.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val source = argA as TaskSource
                val handler = argB as TaskHandler
                val request = argC as TaskRequest
                val result = argD as TaskResult
                // The handler receives the source's target, not the source itself.
                handler.handle(source.target, request, result)
            }

            1 -> {
                // get() blocks until the future completes and rethrows its failure, so this branch
                // is meant to run once the save is done. Its value is taken as the number of saved
                // items.
                val future = argA as androidx.concurrent.futures.ResolvableFuture<*>
                val toSave = argB as List<Any?>
                val manager = argC as DownloadManager
                val callback = argD as ItemClickHandler?
                val savedCount = future.get() as Int?
                if (savedCount != null && savedCount > 0) {
                    // Replace the saved items in the live lists
                    var updated = false
                    // Each saved item is found by equals in mediaInfoList, and the element at that
                    // index is replaced by the saved instance. Items that are not in the list are
                    // skipped, and so is everything when the list is null. For example, saving two
                    // items of which only one is listed replaces one slot and sets updated.
                    for (item in toSave as List<MediaInfo>) {
                        val idx = manager.mediaInfoList.value?.indexOf(item)
                        if (idx != null && idx >= 0) {
                            manager.mediaInfoList.value?.set(idx, item)
                            updated = true
                        }
                    }
                    // The lists are set again only when at least one slot changed. queuedMediaList
                    // is passed its own current value alongside mediaInfoList.
                    if (updated) {
                        manager.mediaInfoList.setOrPostValue(manager.mediaInfoList.value)
                        manager.queuedMediaList.setOrPostValue(manager.queuedMediaList.value)
                    }
                    // The callback gets the count, for example 3 after three saved items, whether
                    // or not any list slot changed.
                    callback?.invoke(savedCount)
                } else {
                    // A null, zero or negative count reaches the callback as 0.
                    callback?.invoke(0)
                }
            }

            // Rename a downloaded file and save the updated model
            2 -> {
                val model = argA as MediaInfo
                val manager = argB as DownloadManager
                val newName = argC as String
                val callback = argD as RenameCallback
                try {
                    var uri: Uri?
                    var errorCode: String? = null
                    // The scheme of the stored uri string decides which rename path is taken.
                    uri = Uri.parse(model.uri)


                        // Helper to find actual file
                        val path = DownloadManager.resolveFilePath(model)
                        // Existence is checked on the path resolved from the model for file and
                        // content URIs alike. A content entry whose resolved file is gone
                        // therefore fails with OLD_FILE_REMOVED_ERROR.
                        val file = File(path)

                        // Perform rename
                        var uriToUpdate: Uri?
                        if (file.exists()) {
                            // The old file exists; the new name goes in the same folder
                            val newFile = File(file.parentFile, newName)
                            // An existing file with the new name in the same folder stops the
                            // rename with FILE_TAKEN, so nothing is overwritten.
                            if (newFile.exists()) {
                                errorCode = "FILE_TAKEN"
                                uriToUpdate = null
                            } else {
                                val success: Boolean
                                // Handle file:// URIs; a failed renameTo is reported as UNKNOWN_ERROR
                                if ("file" == uri.scheme) {
                                    uri = Uri.fromFile(newFile)
                                    success = uri != null && file.renameTo(File(uri.path))
                                } else {
                                    // Handle content:// URIs through the content resolver
                                    val app = VideoDownloaderApplication.Companion.instance
                                    val resolver = AppContainer.getAppContext().getContentResolver()
                                    val values = ContentValues()
                                    values.put("_display_name", newName)
                                    // Only the display name column is changed. Success means at
                                    // least one row was updated, and the URI stays the same.
                                    success = resolver.update(uri!!, values, null, null) > 0
                                }

                                uriToUpdate = if (success) {
                                    uri
                                } else {
                                    errorCode = "UNKNOWN_ERROR"
                                    null
                                }
                            }
                        } else {
                            errorCode = "OLD_FILE_REMOVED_ERROR"
                            uriToUpdate = null
                        }

                        // Callback & save

                            if (uriToUpdate != null) {
                                // updatedModel is the same object as model, so the model passed in
                                // argA gets the new name and URI before the save starts.
                                val updatedModel = model
                                updatedModel.fileName = newName
                                updatedModel.uri = uriToUpdate.toString()
                                // The callback is wrapped for saveMediaInfos here, so a successful
                                // rename reaches the caller through the save. Only failures call
                                // it directly below.
                                manager.saveMediaInfos(listOf(updatedModel), CallbackAdapter(
                                    0, callback, updatedModel)
                                )
                            } else {
                                callback.invoke(null, errorCode)
                            }

                } catch (error: Throwable) {
                    val logLevel = LogSettings.instance
                    // Any exception from the rename or the save call is logged and reported as
                    // UNKNOWN_ERROR, the same code as a failed rename.
                    AppLogger.error("renameFile err : " + error.message)
                    callback.invoke(null, "UNKNOWN_ERROR")
                }
            }

            3 -> {
                val workerListeners = argA as List<Scheduler>
                val statusHolder = argB as WorkGenerationalId
                val configuration = argC as androidx.work.Configuration
                val workDatabase = argD as WorkDatabase
                // Every listener is notified with the current state before cleanup.
                // Schedulers.schedule runs only after all listeners have been called.
                for (workerListener in workerListeners) {
                    // Each scheduler cancels the spec by its id first. Any registration it holds
                    // for that spec is dropped before Schedulers.schedule hands out work again.
                    workerListener.cancel(statusHolder.workSpecId)
                }
                // Schedulers.schedule reads eligible specs from workDatabase under the given
                // configuration and passes them to the same schedulers that just cancelled.
                Schedulers.schedule(configuration, workDatabase, workerListeners)
            }

            // Hand an event to its registered transport backend
            4 -> {
                val eventScheduler = argA as DefaultScheduler
                val eventContext = argB as TransportContext
                // The backend is looked up by the name carried in the transport context.
                val backendName = eventContext.backendName
                val scheduleCallback = argC as TransportScheduleCallback
                val payload = argD as EventInternal
                val logger = DefaultScheduler.LOGGER
                try {
                    val backend = eventScheduler.backendRegistry.get(backendName)
                    // An unknown backend name is reported to the callback as an
                    // IllegalArgumentException and nothing is queued. The early return skips the
                    // onSchedule(null) below.
                    if (backend == null) {
                        val message = "Transport backend '%s' is not registered".format(backendName)
                        logger.warning(message)
                        scheduleCallback.onSchedule(IllegalArgumentException(message))
                        return
                    }
                    // decorate runs on this thread before the task is queued. An exception it
                    // throws is passed to the callback through the catch below.
                    val preparedPayload = backend.decorate(payload)
                    // The prepared event is stored by a ScheduleTask run inside the scheduler's
                    // guard critical section. Success is reported only after that call returns.
                    eventScheduler.guard.runCriticalSection(
                        ScheduleTask(
                            eventScheduler, eventContext, preparedPayload, 1
                        )
                    )
                    scheduleCallback.onSchedule(null)
                } catch (e: Exception) {
                    // Failures from decorate or from the guarded task are logged and passed to the
                    // callback instead of propagating.
                    logger.warning("Error scheduling event " + e.message)
                    scheduleCallback.onSchedule(e)
                }
            }

            5 -> {
                val adapter = argA as IronSourceNativeAdAdapter
                // The adapter, JSON object, listener and string are passed in their stored order.
                IronSourceNativeAdAdapter.a(adapter, argB as JSONObject, argC as NativeAdSmashListener, argD as String)
            }

            6 -> {
                val nativeAd = argA as LevelPlayNativeAd
                // Each argument is cast to its native-ad type before the static call, with the ad
                // instance first.
                LevelPlayNativeAd.b(nativeAd, argB as AdapterNativeAdData, argC as AdapterNativeAdViewBinder, argD as AdInfo)
            }

            7 -> {
                val renderer = argA as a1_2
                // The renderer goes first, followed by the view, activity and string in stored
                // order.
                a1_2.b(renderer, argB as com.applovin.impl.adview.a_2, argC as Activity, argD as String)
            }

            8 -> {
                val fullscreenAdPresenter = argA as h2_2
                val container = argB as ViewGroup
                // The container taken from argB is passed last, after the activity and the
                // observer.
                h2_2.e(
                    fullscreenAdPresenter,
                    argC as Activity,
                    argD as AppLovinFullscreenAdViewObserver,
                    container
                )
            }

            9 -> {
                val tracker = argA as com.applovin.impl.i_2
                // The tracker goes first, then a nested type and two strings in stored order.
                com.applovin.impl.i_2.a(tracker, argB as com.applovin.impl.i_2.b_2, argC as String, argD as String)
            }

            10 -> {
                // No instance is cast separately; all four arguments go to the static method in
                // stored order.
                l2_2.r(
                    argA as AppLovinAdViewEventListener,
                    argB as AppLovinAd,
                    argC as AppLovinAdView,
                    argD as AppLovinAdViewDisplayErrorCode
                )
            }

            11 -> {
                val fullscreenAd = argA as MaxFullscreenAdImpl
                // Two separate values go in as argB, the Activity, and argC, the Context.
                MaxFullscreenAdImpl.g(fullscreenAd, argB as Activity, argC as Context, argD as com.applovin.impl.h_2)
            }

            12 -> {
                val fullscreenAd = argA as MaxFullscreenAdImpl
                // The two strings come before the Activity here, unlike opcode 11, where the
                // Activity comes first.
                MaxFullscreenAdImpl.d(fullscreenAd, argB as String, argC as String, argD as Activity)
            }

            13 -> {
                val consentFlow = argA as com.applovin.impl.privacy.cmp.a_2
                val formError = argB as FormError
                // The order differs from storage: argC and argD come first, then the consent
                // object from argA and the FormError from argB.
                com.applovin.impl.privacy.cmp.a_2.g(
                    argC as com.applovin.impl.g0_2,
                    argD as com.applovin.impl.privacy.cmp.a_2.a_3,
                    consentFlow,
                    formError
                )
            }

            14 -> {
                val eventService = argA as EventServiceImpl
                // Both maps are cast only to Map<*, *>, so the types of their keys and values are
                // not checked here.
                EventServiceImpl.b(eventService, argB as String, argC as Map<*, *>, argD as Map<*, *>)
            }

            15 -> {
                val sdkComponent = argA as com.applovin.impl.sdk.c_2
                // The file and two nested types follow the component instance in stored order.
                com.applovin.impl.sdk.c_2.b(
                    sdkComponent,
                    argB as File,
                    argC as com.applovin.impl.sdk.c_2.c_3,
                    argD as com.applovin.impl.sdk.c_2.a_2
                )
            }

            16 -> {
                // The string from argA leads and the Uri from argD comes last.
                ImageViewUtils.e(argA as String, argB as com.applovin.impl.sdk.k, argC as ImageView, argD as Uri)
            }

            17 -> {
                val settingsComponent = argA as z1
                // The component instance goes first, then a string, a y1_2 value and a JSONObject.
                z1.a(settingsComponent, argB as String, argC as y1_2, argD as JSONObject)
            }

            18 -> {
                val userMetadata = argA as UserMetadata
                // The metadata instance goes first, then a string, a map and a list, each cast
                // only by container type.
                UserMetadata.writeKeysAndRollouts(userMetadata, argB as String, argC as Map<*, *>, argD as List<*>)
            }

            19 -> {
                val nativeAdConfig = argA as ts
                val context = argB as Context
                val nativeAdListener = argC as vs
                val applicationContext = argD as Context
                // Two Context values are passed, argB and argD, and the second is the one named as
                // the application context.
                bt.h(nativeAdConfig, context, nativeAdListener, applicationContext)
            }

            // argD must be a Lazy; it is passed on without being read here.
            20 -> { com.vungle.ads.internal.o_2.a(argA as Context, argB as String, argC as com.vungle.ads.internal.o_2, argD as Lazy<*>) }

            21 -> {
                // The File from argA comes before the nested receiver and the two downloader and
                // load objects.
                c_2.b.a(
                    argA as File,
                    argB as c_2.b,
                    argC as com.vungle.ads.internal.downloader.i_2,
                    argD as com.vungle.ads.internal.load.c_2
                )
            }

            22 -> {
                // Three of the arguments are File, so only their stored positions in argA, argB
                // and argD tell them apart.
                f_2.a.b(argA as File, argB as File, argC as AssetDownloadListener, argD as File)
            }

            23 -> {
                // The same listener and File types as opcode 22 are used, but here with downloader
                // objects in argA and argB.
                f_2.a.a(
                    argA as com.vungle.ads.internal.downloader.a_2,
                    argB as com.vungle.ads.internal.downloader.i_2,
                    argC as AssetDownloadListener,
                    argD as File
                )
            }

            24 -> {
                val adManager = argA as AdManager
                // argD is passed without a cast, so only loadNativeAd checks its type.
                adManager.loadNativeAd(argB as Context, argC as String, argD)
            }

            else -> {
                // This has the same call shape as opcode 24, on MaxAdsManager. Every unmatched
                // opcode lands here, so a wrong opcode usually shows up as a ClassCastException on
                // argA.
                val maxAdsManager = argA as MaxAdsManager
                maxAdsManager.loadNativeAd(argB as Context, argC as String, argD)
            }

        }
    }
}
