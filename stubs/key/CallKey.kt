package key

/** Stand-in for the Mintegral key a CallTarget is checked against (an opaque value). */
class CallKey(val value: Any?)
