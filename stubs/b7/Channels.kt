package b7

// Stand-ins for R8-named kotlinx.coroutines channel internals as ListenerCallback kind 21 uses
// them: a connection (f_2) whose channel side (e_2) is sent an element with g.

/** A connection. */
interface f_2

/** The element sent. */
class b_2(val value: Any?)

/** A connection that receives elements. */
class e_2 : f_2 {
    val received: MutableList<b_2> = ArrayList()

    fun g(element: b_2, result: Any?) {
        received.add(element)
    }
}
