/*
 * Shows a playback-speed picker over a PlayerView, with five items bound to the rates in speeds.
 * Choosing an item sets that rate on the player and marks the item selected. It also writes the
 * rate as text both here and into the PlayerView's tv_playSpeed, then hides the picker and turns
 * the player controller back on. Tapping the picker's background dismisses it without changing the
 * rate. Both exits re-show the controller of the PlayerActivity reached through the dismiss
 * listener, so the host is expected to set playerView and the listener.
 */
package com.video.downloader.player.view

import tasks.SpeedPickerDismissListener

import com.google.android.exoplayer2.PlaybackParameters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import controls.OnDismissListener

import com.google.android.exoplayer2.ui.PlayerView
import com.video.downloader.R
import com.video.downloader.player.PlayerActivity

class PlaySpeedControlView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), View.OnClickListener {
    var playerView: PlayerView? = null
    private var dismissListener: OnDismissListener? = null
    var childrenCache: HashMap<Int, View>? = null
    /**
     * Indexed by setSpeed: item_david through item_family map to 0 to 4, so item_standard (index
     * 1) is 1.0x, matching the default selection made in init.
     */
    val speeds: FloatArray = floatArrayOf(
        0.5f, 1.0f, 1.5f, 2.0f, 3.0f
    )

    fun findCachedView(viewId: Int): View? {
        if (childrenCache == null) {
            childrenCache = HashMap()
        }
        val view = childrenCache!![viewId]
            ?: return findViewById<View>(viewId).also { childrenCache!![viewId] = it }
        return view
    }

    fun getOnDismissListener(): OnDismissListener? {
        return dismissListener
    }

    fun setOnDismissListener(onDismiss: OnDismissListener) {
        dismissListener = onDismiss
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (this === v) {
            if (playerView != null) {
                playerView!!.useController = true
            }
            visibility = GONE
            if (dismissListener != null) {
                // The dismiss listener must be a SpeedPickerDismissListener whose host is a PlayerActivity;
                // anything else fails the cast.
                val activity = (dismissListener as SpeedPickerDismissListener).host as PlayerActivity
                val playerView: PlayerView? = activity.playerView
                playerView?.let {
                    it.showController()
                }
            }
        } else if (v.id == R.id.item_david) {
            setSpeed(0)
        } else if (v.id == R.id.item_standard) {
            setSpeed(1)
        } else if (v.id == R.id.item_inlaw) {
            setSpeed(2)
        } else if (v.id == R.id.item_spouse) {
            setSpeed(3)
        } else if (v.id == R.id.item_family) {
            setSpeed(4)
        }
    }

    /**
     * index must be 0 to 4; a larger value throws when read from speeds. Nothing happens when
     * playerView or its player is null.
     */
    fun setSpeed(index: Int) {
        if (playerView != null) {
            playerView!!.player?.let {
                val parameters = it.getPlaybackParameters()
                // 改变倍速
                val newSpeed: Float = speeds[index]
                val tvSpeed = findCachedView(R.id.tv_speed) as TextView
                val speedItems = listOf<View?>(
                    findCachedView(R.id.item_david),
                    findCachedView(R.id.item_standard),
                    findCachedView(R.id.item_inlaw),
                    findCachedView(R.id.item_spouse),
                    findCachedView(R.id.item_family)
                )
                for (i in speedItems.indices) {
                    // Exactly one item ends up selected; this needs all five item views to be
                    // present, or the !! throws.
                    speedItems[i]!!.isSelected = i == index
                }
                // One decimal plus an x, so index 2 gives 1.5x and index 4 gives 3.0x.
                val speed = String.format("%.1fx", newSpeed)
                tvSpeed.text = speed
                // Only the speed changes; the pitch is carried over from the current parameters.
                val params = PlaybackParameters(newSpeed, parameters.pitch)
                playerView!!.player!!.setPlaybackParameters(params)
                visibility = GONE
                val playSpeed =
                    playerView?.findViewById<View>(R.id.tv_playSpeed) as TextView?
                playSpeed?.text = speed
                playerView!!.useController = true
                if (dismissListener != null) {
                    // Same cast as in onClick, with the same requirement on the listener's type
                    // and host.
                    val activity = (dismissListener as SpeedPickerDismissListener).host as PlayerActivity
                    val playerView: PlayerView? = activity.playerView
                    playerView?.let {
                        it.showController()
                    }
                }
            }
        }
    }

    init {
        View.inflate(context, R.layout.view_play_speed_control, this)
        setOnClickListener(this)
        findCachedView(R.id.item_david)?.setOnClickListener(this)
        findCachedView(R.id.item_standard)?.setOnClickListener(this)
        findCachedView(R.id.item_inlaw)?.setOnClickListener(this)
        findCachedView(R.id.item_spouse)?.setOnClickListener(this)
        findCachedView(R.id.item_family)?.setOnClickListener(this)
        // 默认1.0x
        findCachedView(R.id.item_standard)?.isSelected = true
    }
}
