package app.common

/**
 * Stand-in for Play Core's split install request holder: first the state callback, second the
 * broadcast intent, third the context, fourth the install listener.
 */
class ObjectHolder(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?)
