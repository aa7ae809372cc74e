package merge

/** The state of one part (one fetched URL) of a download. */
enum class RequestState {
    /**
     * Unlike DownloadStatus, COMPLETED comes before FAILED here, and there is no MERGING.
     */
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
}
