package app.util

/** Guava's ListenableFuture under the name ListenerCallback uses. */
typealias ResultFuture = com.google.common.util.concurrent.ListenableFuture<*>
