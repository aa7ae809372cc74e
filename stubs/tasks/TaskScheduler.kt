package tasks

import okhttp3.internal.concurrent.TaskRunner

/** OkHttp's internal TaskRunner under the name TaggedHolder uses: SHARED is TaskRunner.INSTANCE. */
object TaskScheduler {
    val SHARED: TaskRunner = TaskRunner.INSTANCE
}
