package app.work.constraints

/** Stand-in for the "no value yet" marker of WorkManager 2.9's constraint flow combining. */
object Sentinel {
    @JvmField
    val UNSET: Any = Any()
}
