/*
 * Tests that write a generated audio-only MP4 to the app cache, start it through PlayerLauncher,
 * and drive the resulting PlayerActivity's ExoPlayer and overlay views under Robolectric.
 * openPlayer runs before each test. It checks that the launch intent targets PlayerActivity,
 * builds the activity from that intent, then pumps the main looper until the player settles. Each
 * test then clicks views by id and checks player state, visibility and drawable resource ids.
 * aacMp4 assembles the file from nested boxes, with ints and shorts as big-endian encoders.
 */
package com.video.downloader.player

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.player.PlayerLauncher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.video.downloader.R
import com.video.downloader.player.view.PlayExtControlView
import com.video.downloader.player.view.PlaySpeedControlView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerActivityTest {
    private lateinit var file: File
    private lateinit var activity: PlayerActivity
    private lateinit var player: ExoPlayer

    @Before
    fun openPlayer() {
        val app = RuntimeEnvironment.getApplication()
        // 43 frames of 1024 samples give 44032 samples, just under one second at 44.1 kHz.
        file = File(app.cacheDir, "clip.mp4").apply { writeBytes(aacMp4(frames = 43)) }
        // What home and history do on a played item
        PlayerLauncher.play(app, file.path)
        // The shadow records activity starts instead of performing them, so the intent
        // PlayerLauncher sent is read back here and used to build the activity.
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        activity = Robolectric.buildActivity(PlayerActivity::class.java, started).setup().get()
        player = activity.playerView!!.player as ExoPlayer
        // The playback thread runs by itself; the main looper delivers its state changes.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends on ready, ended, a player error or the 10 s deadline, without failing, so
        // each test checks the outcome itself.
        while (player.playbackState != Player.STATE_READY && player.playbackState != Player.STATE_ENDED &&
            player.playerError == null && System.currentTimeMillis() < deadline) {
            // Idling runs the state-change messages the playback thread has posted; the sleep
            // gives that thread time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun playsTheDownloadedFile() {
        // Confirms the wait ended in a playable state rather than an error.
        assertEquals(null, player.playerError)
        assertEquals(android.net.Uri.fromFile(file), player.currentMediaItem!!.localConfiguration!!.uri)
        // Integer division: 43 * 1024 * 1000 / 44100 = 44032000 / 44100 = 998 ms, the same value
        // the mvhd and tkhd durations are built from.
        assertEquals(43 * 1024 * 1000L / 44100, player.duration)
    }

    @Test
    fun speedLabelOpensThePickerAndARowSetsTheSpeed() {
        val playerView = activity.playerView!!
        val picker = activity.findViewById<PlaySpeedControlView>(R.id.play_speed_control)
        playerView.findViewById<TextView>(R.id.tv_playSpeed).performClick()
        assertEquals(View.VISIBLE, picker.visibility)
        assertFalse(playerView.useController)

        // In the picker, this row is the one whose click sets 2.0x.
        picker.findViewById<View>(R.id.item_spouse).performClick()
        assertEquals(2.0f, player.playbackParameters.speed)
        assertEquals("2.0x", picker.findViewById<TextView>(R.id.tv_speed).text.toString())
        assertEquals("2.0x", playerView.findViewById<TextView>(R.id.tv_playSpeed).text.toString())
        assertTrue(picker.findViewById<View>(R.id.item_spouse).isSelected)
        assertFalse(picker.findViewById<View>(R.id.item_standard).isSelected)
        assertEquals(View.GONE, picker.visibility)
        assertTrue(playerView.useController)
        assertTrue(playerView.isControllerVisible)

        // A tap beside the rows closes the picker and leaves the speed as it was
        playerView.findViewById<TextView>(R.id.tv_playSpeed).performClick()
        // The click lands on the picker itself rather than on a row.
        picker.performClick()
        assertEquals(View.GONE, picker.visibility)
        assertEquals(2.0f, player.playbackParameters.speed)
        assertTrue(playerView.useController)
    }

    @Test
    fun muteRotateAndLock() {
        val playerView = activity.playerView!!
        val overlay = activity.findViewById<PlayExtControlView>(R.id.play_ext_control)
        val mute = overlay.findViewById<ImageView>(R.id.iv_voice_play)
        val rotate = overlay.findViewById<View>(R.id.iv_changeScreen)
        val lock = overlay.findViewById<ImageView>(R.id.iv_lock_screen_left)

        // Each mute click toggles the volume between 0 and 1 and swaps the icon resource.
        mute.performClick()
        assertEquals(0f, player.volume)
        assertEquals(R.drawable.speed_mute_selector, shadowOf(mute.drawable).createdFromResId)
        mute.performClick()
        assertEquals(1f, player.volume)
        assertEquals(R.drawable.speed_unmute_selector, shadowOf(mute.drawable).createdFromResId)

        rotate.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.requestedOrientation)
        // Turned to landscape, the same button goes back to portrait
        activity.resources.updateConfiguration(Configuration(activity.resources.configuration)
            .apply { orientation = Configuration.ORIENTATION_LANDSCAPE }, activity.resources.displayMetrics)
        rotate.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        lock.performClick()
        assertFalse(playerView.useController)
        assertEquals(View.GONE, rotate.visibility)
        assertEquals(View.GONE, mute.visibility)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(R.drawable.play_btn_unlock_selector, shadowOf(lock.drawable).createdFromResId)
        // After 4 s the lock button hides; a tap on the overlay brings it back for another 4 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertEquals(View.VISIBLE, lock.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Only "not visible" is checked, so the hide may be either GONE or INVISIBLE.
        assertTrue(lock.visibility != View.VISIBLE)
        // The overlay takes clicks only while the lock button is hidden, and stops once the click
        // shows the button again.
        assertTrue(overlay.isClickable)
        overlay.performClick()
        assertEquals(View.VISIBLE, lock.visibility)
        assertFalse(overlay.isClickable)

        lock.performClick()
        assertTrue(playerView.useController)
        assertEquals(View.VISIBLE, rotate.visibility)
        assertEquals(View.VISIBLE, mute.visibility)
        assertEquals(R.drawable.play_btn_lock_selector, shadowOf(lock.drawable).createdFromResId)
        // After unlocking, the lock button stays visible even after 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, lock.visibility)
    }

    /** An audio-only MP4: one AAC-LC mono 44.1 kHz track of [frames] 1024-sample frames. */
    private fun aacMp4(frames: Int): ByteArray {
        // One raw AAC frame, repeated as every sample of the track.
        val frame = byteArrayOf(0x21, 0x10, 0x04, 0x60, 0x8C.toByte(), 0x1C)
        // Duration in samples, which is also the mdhd timescale unit at 44100 per second.
        val duration = frames * 1024
        // A box is a 4-byte big-endian size that counts its own 8-byte header, then the
        // 4-character type, then the concatenated parts; with no parts it is 8 bytes.
        fun box(type: String, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { a, b -> a + b }
            return ints(8 + body.size) + type.toByteArray() + body
        }
        // A full box starts its body with the version in the top byte and the flags in the low 24
        // bits.
        fun full(type: String, version: Int, flags: Int, vararg parts: ByteArray) =
            box(type, ints((version shl 24) or flags), *parts)
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val asc = byteArrayOf(0x12, 0x08) // AAC LC, 44100 Hz, 1 channel
        // The 17-byte length covers 13 bytes of fields, the 2-byte tag and length of the
        // decoder-specific info, and the 2 config bytes. Lengths are single bytes, so each
        // descriptor must stay under 128 bytes.
        val decoderConfig = byteArrayOf(0x04, (13 + 2 + asc.size).toByte(), 0x40, 0x15, 0, 0, 0) +
            ints(128000, 128000) + byteArrayOf(0x05, asc.size.toByte()) + asc
        // 3 bytes of ES id and flags, 19 for the decoder config with its header, and 3 for the
        // trailing SL config descriptor give 25.
        val esDescriptor = byteArrayOf(0x03, (3 + decoderConfig.size + 3).toByte(), 0, 1, 0) +
            decoderConfig + byteArrayOf(0x06, 1, 2)
        // Sample entry fields: reserved bytes, data reference index 1, channel count 1, sample
        // size 16, and the rate as 16.16 fixed point.
        val mp4a = box("mp4a", ByteArray(6), shorts(1), ByteArray(8), shorts(1, 16, 0, 0), ints(44100 shl 16),
            full("esds", 0, 0, esDescriptor))
        // This is a function because stco needs the mdat payload offset, which depends on moov's
        // own size. The offset value does not change that size, so a first call with 0 measures
        // it.
        fun moov(chunkOffset: Int) = box("moov",
            full("mvhd", 0, 0, ints(0, 0, 1000, duration * 1000 / 44100, 0x10000), shorts(0x100), ByteArray(10),
                matrix, ByteArray(24), ints(2)),
            box("trak",
                full("tkhd", 0, 7, ints(0, 0, 1, 0, duration * 1000 / 44100), ByteArray(8), shorts(0, 0, 0x100, 0),
                    matrix, ints(0, 0)),
                box("mdia",
                    full("mdhd", 0, 0, ints(0, 0, 44100, duration), shorts(0x55C4, 0)),
                    full("hdlr", 0, 0, ints(0), "soun".toByteArray(), ByteArray(12), "SoundHandler\u0000".toByteArray()),
                    box("minf",
                        full("smhd", 0, 0, ints(0)),
                        box("dinf", full("dref", 0, 0, ints(1), full("url ", 0, 1))),
                        box("stbl",
                            full("stsd", 0, 0, ints(1), mp4a),
                            full("stts", 0, 0, ints(1, frames, 1024)),
                            full("stsc", 0, 0, ints(1, 1, frames, 1)),
                            full("stsz", 0, 0, ints(frame.size, frames)),
                            full("stco", 0, 0, ints(1, chunkOffset)))))))
        val ftyp = box("ftyp", "isom".toByteArray(), ints(512), "isommp41".toByteArray())
        // ftyp is 24 bytes, so the chunk offset is 24 + moovSize + 8, pointing past the mdat
        // header to the first frame.
        val moovSize = moov(0).size
        val samples = (1..frames).fold(ByteArray(0)) { a, _ -> a + frame }
        return ftyp + moov(ftyp.size + moovSize + 8) + box("mdat", samples)
    }

    /**
     * DataOutputStream writes big-endian, the byte order every box field uses.
     */
    private fun ints(vararg values: Int): ByteArray =
        ByteArrayOutputStream().also { out -> DataOutputStream(out).use { d -> values.forEach { d.writeInt(it) } } }.toByteArray()

    /**
     * writeShort keeps only the low 16 bits of each value.
     */
    private fun shorts(vararg values: Int): ByteArray =
        ByteArrayOutputStream().also { out -> DataOutputStream(out).use { d -> values.forEach { d.writeShort(it) } } }.toByteArray()
}
