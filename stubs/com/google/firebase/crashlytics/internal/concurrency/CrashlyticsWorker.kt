package com.google.firebase.crashlytics.internal.concurrency

/**
 * Stand-in for Crashlytics' internal CrashlyticsWorker: queueMarker is the static task that does nothing
 * but mark a point in the worker's queue.
 */
class CrashlyticsWorker {
    companion object {
        @JvmStatic
        fun queueMarker() {
        }
    }
}
