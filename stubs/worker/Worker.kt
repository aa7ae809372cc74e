package worker

import androidx.work.impl.model.WorkSpec

// Stand-ins for WorkManager 2.9's Processor internals (not in the served 2.7.1) as CallbackTask
// kind 6 uses them.

/** The processor: the running workers by work spec id, and who is told when one finishes. */
class TokenProcessor {
    val lock = Any()
    private val activeWork = HashMap<String, WorkerWrapper>()
    val executionListeners: MutableList<U0.ExecutionListener> = ArrayList()

    fun getActiveWork(workSpecId: String): WorkerWrapper? = activeWork[workSpecId]

    fun removeActiveWork(workSpecId: String): WorkerWrapper? = activeWork.remove(workSpecId)

    companion object {
        val TAG: String = androidx.work.Logger.tagWithPrefix("Processor")
    }
}

/** A running worker: the spec it runs. */
class WorkerWrapper(val workSpec: WorkSpec)
