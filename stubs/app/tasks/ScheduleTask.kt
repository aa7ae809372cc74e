package app.tasks

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler

/** Stand-in for datatransport's scheduling critical section (kind 1): stores the event with the scheduler. */
class ScheduleTask(val scheduler: DefaultScheduler, val context: TransportContext, val payload: EventInternal, val kind: Int) : Runnable {
    override fun run() {
        scheduler.stored.add(context to payload)
    }
}
