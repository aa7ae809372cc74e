package app.work

import androidx.work.StartStopToken
import androidx.work.WorkerParameters
import androidx.work.impl.Processor

/** WorkManager's Processor with the 2.8 token-based startWork, forwarding to the served Processor. */
class TokenProcessor(val processor: Processor) {
    fun startWork(token: StartStopToken?, extras: WorkerParameters.RuntimeExtras?): Boolean =
        processor.startWork(token!!.id.workSpecId, extras)
}
