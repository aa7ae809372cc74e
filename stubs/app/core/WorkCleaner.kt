package app.core

import androidx.work.Configuration
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase

/** WorkManager's Schedulers.schedule under the name DispatchRunnable uses: reschedules eligible work. */
object WorkCleaner {
    fun clean(configuration: Configuration, workDatabase: WorkDatabase, schedulers: List<WorkListener>) {
        Schedulers.schedule(configuration, workDatabase, schedulers)
    }
}
