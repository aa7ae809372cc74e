package pool

import okhttp3.ConnectionPool
import okhttp3.internal.concurrent.TaskRunner

/**
 * Stand-in for OkHttp's internal RealConnectionPool as TaggedHolder builds it (kind 20): a
 * connection pool on the given task runner, here OkHttp's public ConnectionPool.
 */
class ConnectionPoolCore(val taskRunner: TaskRunner) {
    /**
     * taskRunner is ignored; ConnectionPoolCore() always schedules on TaskRunner.INSTANCE.
     */
    val pool: ConnectionPool = ConnectionPool()
}
