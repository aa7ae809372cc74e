package app.dispatch

/**
 * Stand-in for the SDK-internal event dispatcher TaggedHolder's empty event callbacks receive;
 * named as a type only.
 */
class EventDispatcher
