package merge

/** The outcome of a merge; message is the failure reason code, null on success. */
class MergeResult(val success: Boolean, val message: String?)
