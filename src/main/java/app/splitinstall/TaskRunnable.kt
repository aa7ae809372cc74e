/*
 * Runs one of several unrelated jobs, chosen by an integer kind that is fixed at construction,
 * against three untyped slots that run() casts to the types that kind needs. The jobs cover:
 * posting a Callable's result to a Consumer through a Handler; copying, verifying and emulating
 * split APKs under a cross-process file lock; starting an insets animation; toggling WorkManager
 * constraint proxy receivers; ticking splash and loading screens; starting work on a
 * TokenProcessor; and reporting download outcomes. Typed constructors set the kind and the slot
 * layout together. The generic constructors take the kind from the caller, who must supply slots
 * that match the casts for that kind. Kinds 6 and 7 repost the same instance, so one AtomicLong
 * countdown is shared across all of their runs.
 */
package app.splitinstall

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.work.Logger
import androidx.work.impl.background.systemalarm.ConstraintProxies
import androidx.work.impl.utils.PackageManagerHelper
import app.actions.DeferredCall
import app.ads.AdLifecycleController
import app.ads.callbacks.MainThreadExecutor
import app.callback.CallbackHolder
import app.common.SplitInstallRequest
import androidx.work.WorkerParameters
import app.download.data.DownloadOptions
import app.download.data.DownloadResult
import app.download.data.DownloadTask
import app.download.home.AdSplashFragment
import app.download.home.LoadingFragment
import app.download.source.DownloadSource
import app.events.EventCall
import androidx.core.view.WindowInsetsAnimationCompat
import app.insets.InsetsDispatcher
import app.jobs.QueuedCall
import app.intent.NetworkUtils
import app.notify.ListenerCall
import androidx.core.util.Consumer
import java.util.concurrent.Callable
import app.splitcompat.SplitFileStore
import app.splitcompat.SplitLoader
import logging.PlayCoreLogger
import app.splitcore.SplitInstaller
import app.splits.SplitInstallListenerRegistry
import app.splits.SplitStateCallback
import app.status.StatusRunnable
import app.tasks.RunnableTask
import androidx.work.StartStopToken
import app.work.TokenProcessor
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Arrays
import java.util.concurrent.atomic.AtomicLong

class TaskRunnable : Runnable {
    // Untyped task slots; `kind` selects the branch taken in run() and each
    // branch casts the slots to the types it needs.
    @JvmField    var primary: Any? = null
    @JvmField    var secondary: Any? = null
    @JvmField    var tertiary: Any? = null
    /**
     * Kinds 0 to 11 have their own branch; any other value, for example 12 or -1, falls to the
     * else branch, which requires primary to be a MainThreadExecutor.
     */
    @JvmField    val kind: Int

    /**
     * Generic constructor; note the slot order differs from the five-argument one.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int) {
        // Arguments land out of order: for kind 2, TaskRunnable(handler, callable, consumer, 2)
        // puts the Callable in primary, the Consumer in secondary and the Handler in tertiary,
        // matching the casts in run().
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Generic constructor filling the slots in order.
     */
    constructor(callback: Any?, ctx: Any?, aux: Any?, unusedFlag: Boolean, kind: Int) {
        // The Boolean parameter is not read. The slots are filled in argument order; for kind 5
        // that means Intent, Context and then BroadcastReceiver.PendingResult.
        this.kind = kind
        this.primary = callback
        this.secondary = ctx
        this.tertiary = aux
    }

    /**
     * kind 8 — starts work for the given token on the processor.
     */
    constructor(processor: TokenProcessor, startStopToken: StartStopToken, handle: WorkerParameters.RuntimeExtras?) {
        // run() forwards secondary and tertiary to TokenProcessor.startWork unchanged, so a null
        // RuntimeExtras is passed through.
        this.kind = 8
        this.primary = processor
        this.secondary = startStopToken
        this.tertiary = handle
    }

    /**
     * kind 4 — dispatches the start of an insets animation and starts its animator.
     */
    constructor(view: View?, animation: WindowInsetsAnimationCompat?, bounds: WindowInsetsAnimationCompat.BoundsCompat?, animator: ValueAnimator?) {
        // run() hands the view and bounds to InsetsDispatcher.dispatchStart and then starts the
        // animator, so the animator must not be null or the cast throws.
        this.kind = 4
        this.primary = view
        this.secondary = bounds
        this.tertiary = animator
    }

    /**
     * Defaults to kind 2; the slots are set afterwards.
     */
    constructor() {
        // All slots stay null here. Primary must be set to a Callable and tertiary to a Handler
        // before run(), or the non-null casts throw; secondary may remain null.
        this.kind = 2
    }

    /**
     * kind 7 — periodic tick of the splash screen; the timeout is split into ticks.
     */
    constructor(splash: AdSplashFragment, ownerHandler: Handler, timeout: Long) {
        this.kind = 7
        this.primary = splash
        this.secondary = ownerHandler
        // Integer division turns the timeout into a tick count. For example, 5000 divided by a 500
        // interval gives 10 ticks. A timeout shorter than one interval gives 0, and the first tick
        // then finishes the screen because decrementAndGet returns -1. A zero tickInterval throws
        // ArithmeticException here.
        this.tertiary = AtomicLong(timeout / splash.tickInterval)
    }

    /**
     * kind 6 — periodic tick of the loading screen; the timeout is split into ticks.
     */
    constructor(splash: LoadingFragment, ownerHandler: Handler, timeout: Long) {
        this.kind = 6
        this.primary = splash
        this.secondary = ownerHandler
        // Same tick arithmetic as the splash constructor: 3000 divided by a 1000 interval gives 3
        // ticks, so the third run of the loading tick finishes the screen.
        this.tertiary = AtomicLong(timeout / splash.tickInterval)
    }

    /**
     * Kinds 0, 1, 11 and the else branch do no work inline. They pass this instance, wrapped, to
     * an executor. The remaining kinds act directly on the slots.
     */
    override fun run() {
        val callback = this.primary
        when (this.kind) {
            // Kinds 0 and 1 differ only in the wrapper handed to the CallbackHolder; both pair
            // this instance with the argument 5.
            0 -> {
                (callback as CallbackHolder).execute(DeferredCall(this, 5))
            }
            1 -> {
                (callback as CallbackHolder).execute(QueuedCall(this, 5))
            }
            2 -> {
                // Call the request and post its result to the consumer on the handler.
                var result: Any? = null
                try {
                    result = (callback as Callable<*>).call()
                } catch (e: Exception) {
                    // A failing call delivers null.
                }
                // A null consumer is forwarded as is. The result travels in a RunnableTask of kind
                // 8 that is posted to the handler, so the handler's thread runs it, not the thread
                // running this task.
                val consumer = this.secondary as Consumer<*>?
                (this.tertiary as Handler).post(RunnableTask(8, consumer, result))
            }
            3 -> {
                // Installs the requested splits: emulates them when all are already verified,
                // otherwise copies and verifies them first.
                val intents = callback as List<*>?
                val request = this.secondary as SplitInstallRequest
                // Both may be null. Every status report below dereferences the listener registry
                // with !!, so a request without one throws instead of reporting.
                val stateCallback = request.stateCallback as SplitStateCallback?
                val listener = request.listenerRegistry as SplitInstallListenerRegistry?
                val installer = this.tertiary as SplitInstaller
                val context = installer.context
                val verifier = installer.verifier
                var allVerified = true
                try {
                    // The scan stops at the first split with no verified-splits/<id>.apk. An empty
                    // list keeps allVerified true and goes straight to emulation. A null list
                    // throws inside the try and is reported as status 6 with code -11.
                    for (item in intents!!) {
                        val splitId = (item as Intent).getStringExtra("split_id")
                        val fileStore = verifier.fileStore as SplitFileStore
                        val verifiedDir = File(fileStore.baseDir(), "verified-splits")
                        SplitFileStore.ensureDir(verifiedDir)
                        if (!SplitFileStore.child(verifiedDir, "$splitId.apk").exists()) {
                            allVerified = false
                            break
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SplitCompat", "Error checking verified files.", e)
                    // Status 6 marks failure throughout this branch, with codes -11 for check or
                    // verification failures, -12 for emulation failures and -13 for copy,
                    // directory, write or lock failures.
                    listener!!.handler.post(StatusRunnable(listener, stateCallback, 6, -11))
                    return
                }
                if (!allVerified) {
                    val fileStore = installer.files

                    // Copies the splits into the unverified directory, verifies them and moves them
                    // into the verified directory; returns 0 or an error code.
                    fun copyAndVerify(): Int {
                        try {
                            Log.i("SplitCompat", "Copying splits.")
                            for (item in intents!!) {
                                val intent = item as Intent
                                val splitId = intent.getStringExtra("split_id")
                                // The descriptor comes from the intent's data URI and is closed by
                                // use. A null descriptor throws at the !! below, and the outer
                                // catch turns that into -13.
                                context.contentResolver.openAssetFileDescriptor(intent.data!!, "r").use { descriptor ->
                                    val unverifiedDir = File(fileStore.baseDir(), "unverified-splits")
                                    SplitFileStore.ensureDir(unverifiedDir)
                                    val file = SplitFileStore.child(unverifiedDir, "$splitId.apk")
                                    // A copy happens when the unverified file is missing or its
                                    // length differs from the descriptor's, and only if no
                                    // verified copy exists. For example, a 4096-byte leftover of a
                                    // 10000-byte split is rewritten from the start because
                                    // FileOutputStream truncates it, while an unverified file of
                                    // matching length is kept as it is.
                                    if (file.exists() && file.length() != descriptor!!.length || !file.exists()) {
                                        val verifiedDir = File(fileStore.baseDir(), "verified-splits")
                                        SplitFileStore.ensureDir(verifiedDir)
                                        if (!SplitFileStore.child(verifiedDir, "$splitId.apk").exists()) {
                                            BufferedInputStream(descriptor!!.createInputStream()).use { input ->
                                                FileOutputStream(file).use { output ->
                                                    val buffer = ByteArray(4096)
                                                    while (true) {
                                                        val read = input.read(buffer)
                                                        if (read <= 0) {
                                                            break
                                                        }
                                                        output.write(buffer, 0, read)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            Log.i("SplitCompat", "Splits copied.")
                        } catch (e: Exception) {
                            Log.e("SplitCompat", "Error copying splits.", e)
                            return -13
                        }
                        // Verification covers every file now in unverified-splits, including any
                        // left from earlier runs, not only the ones copied in this call.
                        val files: Array<File>?
                        try {
                            val unverifiedDir = File(fileStore.baseDir(), "unverified-splits")
                            SplitFileStore.ensureDir(unverifiedDir)
                            files = unverifiedDir.listFiles()
                        } catch (e: IOException) {
                            Log.e("SplitCompat", "Cannot access directory for unverified splits.", e)
                            return -13
                        }
                        val verified = try {
                            // The && means verifyContents is skipped once the signature check
                            // fails; either check failing returns -11.
                            verifier.verifySignatures(files) && verifier.verifyContents(files)
                        } catch (e: Exception) {
                            Log.e("SplitCompat", "Error verifying splits.", e)
                            return -11
                        }
                        if (!verified) {
                            Log.e("SplitCompat", "Split verification failed.")
                            return -11
                        }
                        try {
                            val unverifiedDir = File(fileStore.baseDir(), "unverified-splits")
                            SplitFileStore.ensureDir(unverifiedDir)
                            val unverifiedFiles = unverifiedDir.listFiles()
                            // The files are sorted by path and then moved from last to first. For
                            // three files, the pre-decrement loop visits indices 2, 1 and 0.
                            Arrays.sort(unverifiedFiles)
                            var index = unverifiedFiles.size
                            while (--index >= 0) {
                                val file = unverifiedFiles[index]
                                // Write permission is removed for the owner and then for everyone
                                // before the file is renamed into verified-splits.
                                file.setWritable(false, true)
                                file.setWritable(false, false)
                                val verifiedDir = File(fileStore.baseDir(), "verified-splits")
                                SplitFileStore.ensureDir(verifiedDir)
                                file.renameTo(SplitFileStore.child(verifiedDir, file.name))
                            }
                        } catch (e: IOException) {
                            Log.e("SplitCompat", "Cannot write verified split.", e)
                            return -13
                        }
                        Log.i("SplitCompat", "Splits verified.")
                        return 0
                    }

                    // null when another process holds the lock.
                    val result: Int? = try {
                        // tryLock does not block. Another process holding lock.tmp, or an
                        // OverlappingFileLockException when this JVM already holds it, yields
                        // null. Closing the channel by use also releases the lock if copyAndVerify
                        // throws.
                        RandomAccessFile(File(fileStore.baseDir(), "lock.tmp"), "rw").channel.use { channel ->
                            val lock: FileLock? = try {
                                channel.tryLock()
                            } catch (e: OverlappingFileLockException) {
                                null
                            }
                            // The null result means the lock was busy; it is passed out so the
                            // caller can tell it apart from a numeric status.
                            if (lock == null) {
                                null
                            } else {
                                val status = copyAndVerify()
                                lock.release()
                                status
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("SplitCompat", "Error locking files.", e)
                        -13
                    }
                    // When the lock was busy, nothing is posted to the listener.
                    if (result == null) {
                        return
                    }
                    if (result == 0) {
                        val broadcast = request.broadcastIntent as Intent
                        // On the first success, the request's broadcast is marked with the flag,
                        // resent through the request's context, and this run ends without
                        // emulating. If copying happens again for a broadcast that already carries
                        // the flag, only an error is logged and no status is posted.
                        if (!broadcast.getBooleanExtra("triggered_from_app_after_verification", false)) {
                            broadcast.putExtra("triggered_from_app_after_verification", true)
                            (request.context as Context).sendBroadcast(broadcast)
                            return
                        }
                        val logger = listener!!.logger
                        val args = arrayOfNulls<Any>(0)
                        // The error is written only when the PlayCore tag is loggable at ERROR
                        // level; the message is formatted with the registry logger's tag and an
                        // empty argument array.
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "Splits copied and verified more than once.", *args))
                        }
                        return
                    }
                    // Reached only for the non-zero codes -11 and -13.
                    listener!!.handler.post(StatusRunnable(listener, stateCallback, 6, result))
                    return
                }
                val emulated: Boolean = try {
                    val applicationContext = context.applicationContext
                    // The application context is used when present, falling back to the
                    // installer's context when it is null. A thrown exception and a false result
                    // are both reported as -12.
                    SplitLoader.install(applicationContext ?: context, true)
                } catch (e: Exception) {
                    Log.e("SplitCompat", "Error emulating splits.", e)
                    listener!!.handler.post(StatusRunnable(listener, stateCallback, 6, -12))
                    return
                }
                if (!emulated) {
                    Log.e("SplitCompat", "Emulating splits failed.")
                    listener!!.handler.post(StatusRunnable(listener, stateCallback, 6, -12))
                } else {
                    Log.i("SplitCompat", "Splits installed.")
                    // Status 5 with code 0 is the only success report in this branch.
                    listener!!.handler.post(StatusRunnable(listener, stateCallback, 5, 0))
                }
            }
            4 -> {
                InsetsDispatcher.dispatchStart(callback as View?, this.secondary as WindowInsetsAnimationCompat.BoundsCompat?)
                (this.tertiary as ValueAnimator).start()
            }
            // Each extra defaults to false, so a missing key disables that proxy component.
            5 -> {
                // Enables or disables the constraint proxy receivers, then finishes the broadcast.
                val pendingResult = this.tertiary as BroadcastReceiver.PendingResult?
                val context = this.secondary as Context?
                val intent = callback as Intent?
                try {
                    // A null intent throws here, inside the try, so the finally block still
                    // finishes the pending broadcast. A null pendingResult throws from the finally
                    // block itself.
                    val batteryNotLow = intent!!.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow +
                        "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy (" +
                        storageNotLow + "), NetworkStateProxy (" + networkState + "), "
                    // The four components are toggled in a fixed order. An exception partway
                    // through leaves the earlier ones already changed before the finally block
                    // runs.
                    Logger.get().debug(ConstraintProxies.TAG, message)
                    PackageManagerHelper.setComponentEnabled(context!!, ConstraintProxies.BATTERY_NOT_LOW, batteryNotLow)
                    PackageManagerHelper.setComponentEnabled(context!!, ConstraintProxies.BATTERY_CHARGING, batteryCharging)
                    PackageManagerHelper.setComponentEnabled(context!!, ConstraintProxies.STORAGE_NOT_LOW, storageNotLow)
                    PackageManagerHelper.setComponentEnabled(context!!, ConstraintProxies.NETWORK_STATE, networkState)
                } finally {
                    pendingResult!!.finish()
                }
            }
            6 -> {
                // Loading screen tick — finishes the screen or re-schedules until the ticks run out.
                val handler = this.secondary as Handler
                val ticksLeft = this.tertiary as AtomicLong
                val fragment = callback as LoadingFragment
                val interval = fragment.tickInterval
                // activity is checked before requireActivity() so that call cannot throw. A
                // detached or finishing screen returns without reposting, which ends the tick
                // chain without calling finish.
                if (fragment.activity == null || fragment.requireActivity().isFinishing || !fragment.isAdded) {
                    return
                }
                // When the fragment checks the network, losing a valid network ends the screen at
                // once, ahead of the adArrived flag and the tick count.
                if (fragment.checksNetwork()) {
                    val context = fragment.requireContext()
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        LoadingFragment.finish(fragment)
                    } else if (fragment.adArrived.get()) {
                        LoadingFragment.finish(fragment)
                    } else if (ticksLeft.decrementAndGet() <= 0L) {
                        LoadingFragment.finish(fragment)
                    } else {
                        handler.postDelayed(this, interval.toLong())
                    }
                } else if (AdLifecycleController.instance.isReady()) {
                    LoadingFragment.finish(fragment)
                } else if (ticksLeft.decrementAndGet() <= 0L) {
                    LoadingFragment.finish(fragment)
                } else {
                    handler.postDelayed(this, interval.toLong())
                }
            }
            7 -> {
                // Splash screen tick — finishes the screen or re-schedules until the ticks run out.
                val fragment = callback as AdSplashFragment
                if (fragment.activity == null || fragment.requireActivity().isFinishing || !fragment.isAdded) {
                    return
                }
                // A true waitForTimeout argument makes the splash ignore ad readiness and wait for
                // the ticks to run out. requireArguments() is evaluated only when the controller
                // is ready, because of the short-circuit &&.
                if (AdLifecycleController.instance.isReady() &&
                    !fragment.requireArguments().getBoolean("waitForTimeout", false)
                ) {
                    AdSplashFragment.finish(fragment)
                } else if ((this.tertiary as AtomicLong).decrementAndGet() <= 0L) {
                    AdSplashFragment.finish(fragment)
                } else {
                    (this.secondary as Handler).postDelayed(this, fragment.tickInterval.toLong())
                }
            }
            // The token and extras are passed to TokenProcessor.startWork as given; no check is
            // made here.
            8 -> {
                (callback as TokenProcessor).startWork(this.secondary as StartStopToken?, this.tertiary as WorkerParameters.RuntimeExtras?)
            }
            9 -> {
                // Reports a failure to the download's listener.
                val download = callback as DownloadOptions
                // The task and the exception may be null; the options object is passed back to its
                // own listener together with them.
                download.listener.onFailure(download, this.secondary as DownloadTask?, this.tertiary as Exception?)
            }
            10 -> {
                // Reports a result to the download's listener.
                val download = callback as DownloadOptions
                // The source and the result may be null; the options object is passed back to its
                // own listener, as in the failure branch.
                download.listener.onResult(download, this.secondary as DownloadSource?, this.tertiary as DownloadResult?)
            }
            // Kind 11 and the else branch both run on the MainThreadExecutor in primary, differing
            // only in the wrapper type they hand over.
            11 -> {
                (callback as MainThreadExecutor).execute(ListenerCall(this))
            }
            else -> {
                (callback as MainThreadExecutor).execute(EventCall(this))
            }
        }
    }
}
