package app.common

/**
 * Stand-in for Play Core's split install request holder: the state callback, the broadcast
 * intent, the context and the install listener registry.
 */
class SplitInstallRequest(val stateCallback: Any?, val broadcastIntent: Any?, val context: Any?, val listenerRegistry: Any?)
