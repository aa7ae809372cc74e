package app.splits

/** Stand-in for Play Core's split install state callback: told a status and an error code. */
interface SplitStateCallback {
    fun onStatus(status: Int, errorCode: Int)
}
