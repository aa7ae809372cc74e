package session

import java.io.OutputStream

// Stand-ins for an SDK-internal session cache (library unknown; CallbackTask kinds 2 and 3): a
// callback holding session state, whose controller keeps a registry of cached payloads and is
// refreshed after each event.

/** The event callback: holder.state is the session state. */
class SessionCallback(val holder: SessionHolder)

/** Holds the current session state. */
class SessionHolder(var state: Any?)

/** A session: its controller and the id of the current session. */
class SessionState(val controller: SessionController, var currentId: String?)

/** Keeps the cached payloads; dirty marks unsaved changes, refresh applies them. */
class SessionController(val registry: SessionRegistry) {
    var dirty: Boolean = false
    var refreshCount: Int = 0

    fun refresh() {
        refreshCount++
        dirty = false
    }
}

/** The registry of a controller. */
class SessionRegistry(val cache: SessionCache)

/** Cached payloads by key. */
class SessionCache {
    val entries: MutableMap<Any?, Any?> = LinkedHashMap()
}

/** An event: its payload (if any) and the key it is cached under. */
class SessionEvent(private val key: Any?, private val payload: Any?) {
    fun payload(): Any? = payload

    fun key(): Any? = key
}

/** Writes bytes to output. */
class StreamWriter(val output: OutputStream)
