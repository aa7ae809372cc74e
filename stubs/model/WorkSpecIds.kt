package model

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

/**
 * Stand-in for WorkManager 2.9's WorkSpec.generationalId() (not in the served 2.7.1): the spec's
 * id with its generation (always 0 before 2.8).
 */
object WorkSpecIds {
    fun generationalIdOf(spec: WorkSpec): WorkGenerationalId = WorkGenerationalId(spec.id, 0)
}
