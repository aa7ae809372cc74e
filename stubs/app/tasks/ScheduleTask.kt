package app.tasks

import app.events.EventContext
import app.events.EventPayload
import app.scheduling.EventScheduler

/** Stand-in for datatransport's scheduling critical section (kind 1): stores the event with the scheduler. */
class ScheduleTask(val scheduler: EventScheduler, val context: EventContext, val payload: EventPayload, val kind: Int) : Runnable {
    override fun run() {
        scheduler.stored.add(context to payload)
    }
}
