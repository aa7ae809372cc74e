package trackers

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow

/**
 * Stand-in for WorkManager 2.9's WorkConstraintsTracker (not in the served 2.7.1): track gives the
 * flow of constraint states for a work spec.
 */
class WorkConstraintsTracker(private val states: (WorkSpec) -> Flow<Any>) {
    fun track(spec: WorkSpec): Flow<Any> = states(spec)
}
