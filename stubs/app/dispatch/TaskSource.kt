package app.dispatch

// Stand-ins for the library event dispatch DispatchRunnable kind 0 performs (the shape of
// ExoPlayer's MediaSourceEventListener.EventDispatcher): a source carrying its target, a handler
// and the two event values handed to it.

/** The dispatching source: target is what the event is about. */
class TaskSource(val target: Any?)

/** Receives one event. */
interface TaskHandler {
    fun handle(target: Any?, request: TaskRequest, result: TaskResult)
}

/** First event value; named as a type only. */
class TaskRequest

/** Second event value; named as a type only. */
class TaskResult
