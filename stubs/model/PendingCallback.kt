package model

/**
 * Stand-in for an R8-merged library holder (CallbackTask kinds 0 and 11): a kind, the object it
 * acts for (target) and one more value.
 */
class PendingCallback(val kind: Int, val target: Any?, val extra: Any?)
