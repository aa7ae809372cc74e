package app.work

/** Stand-in for WorkManager 2.8's StartStopToken (not in the served 2.7.1): the work spec it starts. */
class StartStopToken(val workSpecId: String)
