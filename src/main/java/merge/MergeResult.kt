package merge

/**
 * The outcome of a merge; message is the failure reason code, null on success. totalSize is the
 * output's size in bytes when known, 0 otherwise.
 */
class MergeResult(val success: Boolean, val message: String?, val totalSize: Long = 0L)
