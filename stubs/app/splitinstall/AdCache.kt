package app.splitinstall

import java.util.concurrent.ConcurrentHashMap

/** Stand-in for an SDK-internal ad cache: loaded ads by slot id. */
class AdCache {
    val entries: ConcurrentHashMap<Any?, Any?> = ConcurrentHashMap()
}
