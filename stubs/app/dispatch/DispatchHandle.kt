package app.dispatch

/** WorkManager's WorkerParameters.RuntimeExtras under the name TaskRunnable uses. */
typealias DispatchHandle = androidx.work.WorkerParameters.RuntimeExtras
