package callback

/** An action to run later: after an ad, a dialog answer or a finished task. */
interface PendingAction : () -> Any?
