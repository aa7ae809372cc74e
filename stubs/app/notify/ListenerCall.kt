package app.notify

/**
 * Stand-in for an SDK-internal task wrapper (library unknown) that carries a task (a TaskRunnable)
 * to an executor. What the SDK does in it is not modelled; the app never runs the kinds that build it.
 */
class ListenerCall(val task: Runnable, val kind: Int = 0) : Runnable {
    override fun run() {
    }
}
