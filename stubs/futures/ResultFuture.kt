package futures

/** Guava's ListenableFuture under the name CallbackTask uses. */
typealias ResultFuture = com.google.common.util.concurrent.ListenableFuture<*>
