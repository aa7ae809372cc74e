package app.config

/** Whether the last Remote Config fetch was activated (its values are the ones read). */
object RemoteConfigStatus {
    var activatedState = false

    /**
     * Only records the flag; it triggers nothing by itself.
     */
    fun setActivated(activated: Boolean) {
        activatedState = activated
    }
}
