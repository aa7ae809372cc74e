package app.state

/**
 * Stand-in for WorkManager 2.9's WorkGenerationalId (not in the served 2.7.1) as DispatchRunnable
 * reads it: the work spec id and its generation.
 */
class WorkGenerationalId(val workSpecId: String, val generation: Int)
