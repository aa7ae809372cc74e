package model

/** Stand-in for an R8-merged library holder (CallbackTask kind 12): the listener it hands events to (target). */
class ListenerHolder(val target: Any?)
