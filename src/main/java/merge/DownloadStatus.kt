package merge

/**
 * A download's state. Its ordinal is stored as MediaInfo.status, so the order is fixed: FAILED
 * is 4 (the list row with remove and retry).
 */
enum class DownloadStatus {
    /**
     * Add new states only at the end, since any insertion shifts the stored ordinals.
     */
    QUEUED,
    RUNNING,
    PAUSED,
    MERGING,
    FAILED,
    COMPLETED,
}
