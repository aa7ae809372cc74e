package target

import key.CallKey

/** Stand-in for a Mintegral call target: check tells whether it accepts the given key. */
class CallTarget(private val accepted: Set<Any?>) {
    fun check(key: CallKey): Boolean = key.value in accepted
}
