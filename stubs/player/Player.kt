package player

import analytics.AnalyticsCollector

/** Stand-in for ExoPlayer's MediaPeriodQueue as CallbackTask kind 7 reads it: its analytics collector. */
class PlayerListenerBridge(val analyticsCollector: AnalyticsCollector)

/**
 * Stand-in for ExoPlayer's private ExoPlayerImpl.ComponentListener as CallbackTask kinds 11 and 12
 * read it: owner is the player, whose analytics receive renderer events.
 */
class PlayerComponentListener(val owner: Owner) {
    class Owner(val analytics: AnalyticsCollector)
}
