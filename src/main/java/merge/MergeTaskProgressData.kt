/*
 * Carries one merge outcome from MergeTaskManager to MergeTask.
 */
package merge

data class MergeTaskProgressData(
    val state: MergeState,
    val percent: Int,
    val duration: Long,
    val errorCode: String?,)
