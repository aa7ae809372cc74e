package app.status

import app.splits.SplitInstallListenerRegistry
import app.splits.SplitStateCallback

/** Stand-in for Play Core's posted status update: tells callback the status and error code. */
class StatusRunnable(val registry: SplitInstallListenerRegistry, val callback: SplitStateCallback?, val status: Int, val errorCode: Int) : Runnable {
    override fun run() {
        callback?.onStatus(status, errorCode)
    }
}
