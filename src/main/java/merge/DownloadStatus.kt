package merge

/**
 * A download's state. Its ordinal is stored as MediaInfo.status, so the order is fixed: COMPLETED
 * is 4.
 */
enum class DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    MERGING,
    COMPLETED,
    FAILED,
}
