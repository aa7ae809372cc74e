package merge

/** A merge's progress as reported to its task. */
enum class MergeState {
    /**
     * FAILED is ordinal 2 here but 4 in DownloadStatus.
     */
    RUNNING,
    COMPLETED,
    FAILED,
}
