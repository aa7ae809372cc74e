package com.google.firebase.crashlytics.internal.concurrency

import android.os.Looper
import android.util.Log

/**
 * Stand-in for Crashlytics' internal worker thread checks: checkBlockingThread, checkBackgroundThread
 * and checkDataCollectionThread each log when called on the main thread, where Crashlytics'
 * blocking and background work must not run.
 */
class CrashlyticsWorkers {
    companion object {
        private fun checkNotMain(what: String) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d("FirebaseCrashlytics", "Must not be called on a main thread, was called on ${Thread.currentThread().name}: $what")
            }
        }

        fun checkBlockingThread() = checkNotMain("blocking")

        fun checkBackgroundThread() = checkNotMain("background")

        fun checkDataCollectionThread() = checkNotMain("data collection")
    }
}
