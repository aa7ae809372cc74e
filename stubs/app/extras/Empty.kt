package app.extras

/** Stand-in for androidx.lifecycle's CreationExtras.Empty: extras with no entries. */
object Empty : CreationExtras()
