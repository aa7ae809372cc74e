package com.video.downloader.player

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.player.PlayerLauncher

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.video.downloader.R
import com.video.downloader.player.view.PlayExtControlView
import com.video.downloader.player.view.PlaySpeedControlView

import tasks.SpeedPickerDismissListener

import java.io.File

/**
 * Plays one downloaded file (PlayerLauncher's path extra) in an ExoPlayer PlayerView, with the
 * rotate/mute/lock overlay and the speed picker, opened from the controller's tv_playSpeed.
 */
class PlayerActivity : AppCompatActivity() {
    var playerView: PlayerView? = null
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Both overlays get the same PlayerView before any listener that reads them is set.
        val view = findViewById<PlayerView>(R.id.player_view)
        playerView = view
        val extControl = findViewById<PlayExtControlView>(R.id.play_ext_control)
        extControl.playerView = view
        extControl.activity = this
        val speedControl = findViewById<PlaySpeedControlView>(R.id.play_speed_control)
        speedControl.playerView = view
        speedControl.setOnDismissListener(SpeedPickerDismissListener(this))

        // The overlay follows the controller, except while locked (no controller), when the
        // overlay itself keeps the lock button reachable.
        view.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            if (view.useController) {
                extControl.visibility = visibility
            }
        })
        // The speed label opens the picker in place of the controller; the picker gives the
        // controller back when it closes.
        view.findViewById<View>(R.id.tv_playSpeed)?.setOnClickListener {
            // With useController false, the visibility listener above stops driving the overlay,
            // so it stays GONE while the picker is open.
            view.useController = false
            extControl.visibility = View.GONE
            speedControl.visibility = View.VISIBLE
        }

        // One player per activity instance; onDestroy releases it.
        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        view.player = exoPlayer
        val path = intent.getStringExtra(PlayerLauncher.EXTRA_PATH)
        // Without the path extra, the player is made but has nothing to play.
        if (path != null) {
            val uri = if (path.startsWith("content://") || path.startsWith("file://")) {
                Uri.parse(path)
            } else {
                Uri.fromFile(File(path))
            }
            exoPlayer.setMediaItem(MediaItem.fromUri(uri))
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Only paused: the player and its position are kept until onDestroy.
        player?.pause()
    }

    override fun onDestroy() {
        // The view is detached before release so it never holds a released player.
        playerView?.player = null
        player?.release()
        player = null
        super.onDestroy()
    }
}
