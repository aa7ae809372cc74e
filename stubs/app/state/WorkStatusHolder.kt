package app.state

/**
 * Stand-in for WorkManager 2.9's WorkGenerationalId (not in the served 2.7.1) as DispatchRunnable
 * reads it: state is the work spec id.
 */
class WorkStatusHolder(val state: String, val generation: Int)
