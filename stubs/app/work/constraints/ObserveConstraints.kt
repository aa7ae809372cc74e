package app.work.constraints

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.distinctUntilChanged
import trackers.WorkConstraintsTracker

/**
 * Stand-in for the body of WorkManager 2.9's WorkConstraintsTracker.listen: reports every change
 * of the spec's constraint state to the listener until cancelled.
 */
suspend fun observeConstraints(tracker: WorkConstraintsTracker, spec: WorkSpec, listener: ConstraintListener) {
    tracker.track(spec).distinctUntilChanged().collect { listener.onConstraintsStateChanged(spec, it) }
}
