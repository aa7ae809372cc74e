package app.work.constraints

import androidx.work.impl.model.WorkSpec

/**
 * Stand-in for WorkManager 2.9's OnConstraintsStateChangedListener: told each new constraint state
 * of a work spec.
 */
interface ConstraintListener {
    fun onConstraintsStateChanged(spec: WorkSpec, state: Any)
}
