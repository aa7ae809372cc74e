package state

/** Set once the app has started an activity of another app (a share sheet, the Play Store...). */
object LaunchState {
    /**
     * Starts false in each process, and nothing in this object clears it.
     */
    var launched = false
}
