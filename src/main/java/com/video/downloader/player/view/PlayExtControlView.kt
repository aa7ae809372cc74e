/*
 * Overlays extra controls on a PlayerView: an orientation toggle, a mute toggle and a lock button,
 * all handled by one click handler. The host must assign playerView and activity, since each
 * branch checks them for null before acting. Locking turns off the PlayerView's own controller and
 * hides the other two buttons, and unlocking restores them. A tap on this layout itself brings
 * back a hidden lock button. Child views are looked up once and then kept in childrenCache.
 */
package com.video.downloader.player.view

import com.google.android.exoplayer2.ExoPlayer

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import controls.HideHandler

import com.google.android.exoplayer2.ui.PlayerView
import com.video.downloader.R

class PlayExtControlView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    View.OnClickListener {
    var playerView: PlayerView? = null
    var activity: Activity? = null
    var childrenCache: HashMap<Int, View>? = null
    /**
     * Built in init with this view; the lock branch and the background tap both queue message 0 on
     * it with a 4000 ms delay.
     */
    private val hideHandler: HideHandler

    fun findCachedView(viewId: Int): View? {
        if (childrenCache == null) {
            childrenCache = HashMap()
        }
        // A cache miss falls back to findViewById and stores what it returns; a null result is
        // stored too, so the next call misses again and repeats the lookup.
        val view = childrenCache!![viewId]
            ?: return findViewById<View>(viewId).also { childrenCache!![viewId] = it }
        return view
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.iv_changeScreen) {
            activity?.let {
                // Any orientation other than landscape, such as portrait or undefined, switches to
                // user landscape; landscape goes back to portrait.
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    it.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                } else {
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } else if (v.id == R.id.iv_voice_play) {
            //  切换静音
            val player = playerView?.player
            // Muting only applies to an ExoPlayer; other player types ignore the click.
            if (player != null && player is ExoPlayer) {
                val exoPlayer = playerView!!.player
                // Only a volume of exactly 0 counts as muted; any other level, such as 0.5, goes
                // to 0, and unmuting always restores 1 rather than the earlier level.
                if (exoPlayer!!.volume == 0f) {
                    playerView!!.player!!.volume = 1f
                    (findCachedView(R.id.iv_voice_play) as ImageView).setImageResource(R.drawable.speed_unmute_selector)
                } else {
                    playerView!!.player!!.volume = 0f
                    (findCachedView(R.id.iv_voice_play) as ImageView).setImageResource(R.drawable.speed_mute_selector)
                }
            }
        } else if (v.id == R.id.iv_lock_screen_left) {
            //  锁屏
            if (playerView != null && playerView!!.useController) {
                playerView!!.useController = false
                val changeScreenButton = findCachedView(R.id.iv_changeScreen)
                changeScreenButton?.visibility = GONE
                val muteButton = findCachedView(R.id.iv_voice_play)
                muteButton?.visibility = GONE
                val lockButton = findCachedView(R.id.iv_lock_screen_left) as ImageView
                lockButton.setImageResource(R.drawable.play_btn_unlock_selector)
                playerView!!.hideController()
                hideHandler.sendEmptyMessageDelayed(0, 4000)
                visibility = VISIBLE
            } else {
                playerView?.useController = true
                val changeScreenButton = findCachedView(R.id.iv_changeScreen)
                changeScreenButton?.visibility = VISIBLE
                val muteButton = findCachedView(R.id.iv_voice_play)
                muteButton?.visibility = VISIBLE
                val lockButton = findCachedView(R.id.iv_lock_screen_left) as ImageView
                lockButton.setImageResource(R.drawable.play_btn_lock_selector)
                playerView?.let {
                    it.showController()
                }
            }
        } else if (this === v) {
            //  点击空白处重新显示锁屏按钮
            val lockButton = findCachedView(R.id.iv_lock_screen_left)
            if (lockButton != null && lockButton.visibility != View.VISIBLE) {
                lockButton.visibility = View.VISIBLE
                hideHandler.sendEmptyMessageDelayed(0, 4000)
                isClickable = false
            }
        }
    }

    init {
        View.inflate(context, R.layout.view_play_ext_control, this)
        findCachedView(R.id.iv_voice_play)?.setOnClickListener(this)
        //  切屏
        findCachedView(R.id.iv_changeScreen)?.setOnClickListener(this)
        //   锁屏
        findCachedView(R.id.iv_lock_screen_left)?.setOnClickListener(this)
        // setOnClickListener marks a view clickable, so isClickable is reset afterwards;
        // background taps reach onClick only once the layout is made clickable again, and the
        // background branch turns it off again after showing the lock button.
        setOnClickListener(this)
        hideHandler = HideHandler(this)
        isClickable = false
    }
}
