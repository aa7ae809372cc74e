package app.core

import androidx.work.impl.Scheduler

/**
 * WorkManager's Scheduler as DispatchRunnable kind 3 uses it: handle(workSpecId) cancels that
 * work on this scheduler. An adapter over the served Scheduler interface.
 */
interface WorkListener : Scheduler {
    fun handle(workSpecId: String) = cancel(workSpecId)
}
