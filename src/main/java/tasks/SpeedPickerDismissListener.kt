package tasks

import controls.OnDismissListener

import com.video.downloader.player.PlayerActivity

/**
 * The dismiss listener PlayerActivity gives its PlaySpeedControlView; the view casts it back and
 * shows host's player controls when the picker closes.
 */
class SpeedPickerDismissListener(val host: PlayerActivity) : OnDismissListener
