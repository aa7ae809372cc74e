package app.ads

/** Stand-in for the SDK-internal ad slot an ad cache is keyed by: its id. */
class AdSlot(val id: String)
