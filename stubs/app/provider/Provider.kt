package app.provider

/** java.util.concurrent.Callable under the name TaskRunnable uses. */
typealias RequestCallable = java.util.concurrent.Callable<*>

/** androidx.core's Consumer under the name TaskRunnable uses. */
typealias ReplyConsumer = androidx.core.util.Consumer<*>
