package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import trackers.WorkConstraintsTracker

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun WorkConstraintsTracker.trackConstraints(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintListener
): Job {
    // The returned job is the parent of the launched observer, so cancelling it stops tracking
    val job = Job()
    // Observation runs on the given dispatcher; the returned job is never completed here, so
    // tracking lasts until the caller cancels it.
    CoroutineScope(dispatcher + job)
        .launch {
            observeConstraints(this@trackConstraints, spec, listener)
        }
    return job
}
