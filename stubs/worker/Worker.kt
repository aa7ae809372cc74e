package worker

import androidx.work.impl.model.WorkSpec
import model.WorkStatusHolder.WorkGenerationalId

// Stand-ins for WorkManager 2.9's Processor internals (not in the served 2.7.1) as CallbackTask
// kind 6 uses them.

/** The processor: the running workers by work spec id, and who is told when one finishes. */
class TokenProcessor {
    val lock = Any()
    private val activeWork = HashMap<String, PreferenceToggleListener>()
    val executionListeners: MutableList<ExecutionListener> = ArrayList()

    fun getActiveWork(workSpecId: String): PreferenceToggleListener? = activeWork[workSpecId]

    fun removeActiveWork(workSpecId: String): PreferenceToggleListener? = activeWork.remove(workSpecId)

    companion object {
        val TAG: String = androidx.work.Logger.tagWithPrefix("Processor")
    }
}

/** A running worker (WorkerWrapper): the spec it runs. */
class PreferenceToggleListener(val workSpec: WorkSpec)

/** Told when a work has finished, and whether it needs to run again. */
interface ExecutionListener {
    fun onExecuted(id: WorkGenerationalId, needsReschedule: Boolean)
}
