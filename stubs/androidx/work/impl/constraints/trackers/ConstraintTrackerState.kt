// ConstraintTracker's current state, which is package-private in the served work-runtime, readable
// from outside the package.
@file:JvmName("ConstraintTrackerState")

package androidx.work.impl.constraints.trackers

/** The tracker's current state (its package-private mCurrentState). */
val <T> ConstraintTracker<T>.currentState: T?
    get() = this.mCurrentState
