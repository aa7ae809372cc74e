package app.ads.base

/** The base of the full-screen ad load listeners. */
open class FullScreenLoadCallback
