package dispatch

/** kotlinx-coroutines-android's HandlerContext (stand-in U6.d_2) under the name CallbackAdapter uses. */
typealias HandlerDispatcher = U6.d_2
