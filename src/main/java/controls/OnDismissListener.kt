package controls

/**
 * Marker for the listener PlaySpeedControlView is given when it closes; the view reads the
 * listener's host itself, so the interface declares nothing.
 */
interface OnDismissListener
