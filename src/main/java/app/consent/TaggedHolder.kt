/*
 * Wraps one object in `value` and picks which interface behaviour applies to it by the `kind`
 * code, so most methods cast `value` to the one type they expect and only work for the matching
 * kind. The kind-only constructor fills `value` with a fresh container, counter or registry, and
 * the other constructors wrap a given object under a fixed kind. It also builds consent records
 * from bit strings kept in SharedPreferences and checks them position by position. The response
 * callback streams a body into a `VideoPreloader` output file in blocks under the preloader's
 * lock, reports failures with numeric codes and signals completion once the file reaches the
 * expected length.
 */
package app.consent

import android.content.SharedPreferences
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import app.dispatch.DisplayListener
import app.dispatch.EventDispatcher
import audio.AudioRenderer
import audio.EventTask
import com.bytedance.sdk.component.ed.ZAy.GEA
import com.bytedance.sdk.component.ed.ZAy.JXf
import com.bytedance.sdk.component.ed.ZAy.bzE
import com.bytedance.sdk.component.ed.ZAy.ed_2
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.collapsedPadding
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.gson.internal.bind.TreeTypeAdapter
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.player.PlayerActivity
import common.EditTextHolder
import config.MapBuilder
import files.ChannelProvider
import flags.IntFlags
import keys.CacheKey
import app.fab.FabSize
import com.google.android.exoplayer2.C
import androidx.appcompat.view.menu.MenuBuilder
import org.chromium.net.c_2
import playback.DisplayHelper
import pool.ConnectionPoolCore
import preload.VideoPreloader
import registry.EntryRegistry
import kotlinx.serialization.descriptors.SerialDescriptor
import okhttp3.internal.concurrent.TaskRunner
import tcf.ConsentData
import com.google.android.exoplayer2.util.Log
import util.SessionCallback
import widget.MenuItemListener
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class TaggedHolder(var value: Any?, val kind: Int) : DownloadAdapter, DisplayHelper, SessionCallback,
    ChannelProvider, c_2, MenuBuilder.Callback, MenuItemListener, JXf, FabSize {

    companion object {
        /**
         * Positions are 1-based. For bits "0110", position 2 checks index 1 and gives true,
         * position 5 fails the length test and gives false. Position 0 or below is outside the
         * allowed range.
         */
        @JvmStatic
        fun hasConsentBit(position: Int, bits: String) = bits.length >= position && bits[position - 1] == '1'

        /**
         * Each id passes if its legitimate-interest bit is set and `legitimateGranted` holds, or
         * its consent bit is set and `consentGranted` holds. An empty `ids` array gives true. For
         * id 2 with consent "01" and consentGranted true, the check passes whatever the
         * legitimate-interest string holds.
         */
        @JvmStatic
        fun allConsentsGranted(
            ids: IntArray,
            consent: String,
            legitimateInterest: String,
            consentGranted: Boolean,
            legitimateGranted: Boolean
        ) = ids.all { id ->
            (hasConsentBit(id, legitimateInterest) && legitimateGranted) ||
                    (hasConsentBit(id, consent) && consentGranted)
        }
    }

    /**
     * Kind 28 leaves `value` null, and any kind not listed here gets an `AtomicInteger` starting
     * at 0.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            3 -> value = CopyOnWriteArrayList<Any?>()
            19 -> value = ConcurrentHashMap<Any?, Any?>(16)
            20 -> value = ConnectionPoolCore(TaskRunner.INSTANCE)
            21 -> value = EntryRegistry()
            6 -> value = AtomicReference<Any?>(null)
            28 -> {}
            4 -> value = ArrayList<Any?>()
            5 -> value = IntFlags(5)
            else -> value = AtomicInteger(0)
        }
    }

    /**
     * The entries are copied into a new HashMap before wrapping, so later changes to the builder
     * don't show through this read-only map.
     */
    constructor(builder: MapBuilder) : this(
        Collections.unmodifiableMap(HashMap(builder.entries)),
        10
    )

    constructor(text: EditText) : this(EditTextHolder(text), 16)

    constructor(context: VideoDownloaderApplication) : this(com.bumptech.glide.PrefsAndDurations.preferences(context), 26)

    constructor(context: PlayerActivity) : this(context, 8)

    /**
     * A failed call reports code 30000 with the exception's message.
     */
    override fun ZAy(call: ed_2, e: IOException) {
        VideoPreloader.notifyError(value as VideoPreloader, 30000, e.message)
    }

    override fun ZAy(call: ed_2, response: bzE?) {
        // A missing response is reported as 30002 and ends the call without reading anything.
        if (response == null) {
            VideoPreloader.notifyError(value as VideoPreloader, 30002, "response is empty")
            return
        }
        val preloader = value as VideoPreloader
        var bodyStream: InputStream? = null
        var body: GEA? = null
        try {
            // The flag is kept on the preloader because the finally block checks it again before
            // reporting completion.
            preloader.successful = response.pc()
            if (!preloader.successful) {
                VideoPreloader.notifyError(preloader, response.JXf(), response.ys())
            } else {
                body = response.HFI()
                if (preloader.successful && body != null) {
                    // `totalLength` is an absolute end offset in the file: with startOffset 1000
                    // and a body of 5000 bytes it is 6000.
                    preloader.totalLength = body.ZAy() + preloader.startOffset
                    bodyStream = body.JXf()
                }
                if (bodyStream != null) {
                    var position = preloader.startOffset
                    val buf = ByteArray(8192)
                    var filled = 0
                    var len: Long = 0

                    while (true) {
                        // Each read appends after the bytes already in `buf`, so a block can build
                        // up over several short reads.
                        val read = bodyStream.read(buf, filled, buf.size - filled)
                        if (read == -1) {
                            preloader.tracker.NJ()
                            break
                        }
                        filled += read
                        len += read.toLong()
                        // Write out once a whole block or the whole expected body has arrived
                        var isWriteBuf = false
                        // With a 20000-byte body, blocks are written when `len` reaches 8192,
                        // 16384 and finally 20000.
                        if (len % 8192L == 0.toLong() || len == preloader.totalLength - preloader.startOffset) {
                            isWriteBuf = true
                        }
                        preloader.tracker.uLe()

                        preloader.tracker.NJ()

                        if (isWriteBuf) {
                            // The preloader's lock is held around the seek and write so that the
                            // seek and the write on the shared output stay together.
                            synchronized(preloader.lock) {
                                val output = preloader.output
                                val offset = position.toInt()
                                preloader.tracker.uLe()
                                try {
                                    output.seek(offset.toLong())
                                    output.write(buf, 0, filled)
                                } catch (ignored: Throwable) {
                                }
                                // Advancing `position` by the bytes written places the next block
                                // right after this one.
                                position += filled.toLong()
                            }
                            // Emptying the buffer lets the next read start again at index 0.
                            filled = 0
                        }
                    }
                } else {
                    VideoPreloader.notifyError(preloader, 30003, "input_stream is empty")
                }
            }
        } catch (t: Throwable) {
            // Any other failure during reading is reported as 30001.
            VideoPreloader.notifyError(preloader, 30001, t.message)
        } finally {
            // Failures while closing or finishing are ignored
            try {
                bodyStream?.close()
                body?.close()
                response.close()
                // Completion is signalled only when the call succeeded and the cache file's length
                // equals the absolute end offset computed above.
                if (preloader.successful && preloader.cacheFile.length() == preloader.totalLength) {
                    VideoPreloader.notifyComplete(preloader)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val actionMenuView = value as ActionMenuView
        return false
    }

    override fun bindDisplay(listener: DisplayListener) {
        // The listener is called at once with the current default display taken from the wrapped
        // WindowManager.
        listener.onDisplayChanged((value as WindowManager).defaultDisplay)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    fun onEmptyEvent(dispatcher: EventDispatcher) {

    }

    fun setBooleanAt(flag: Int, enabled: Boolean) {
        // Only enabling adds the flag; with `enabled` false this method changes nothing.
        val flags = value as IntFlags
        if (enabled) {
            flags.add(flag)
        }
    }

    /**
     * Consent is valid only with the purpose-1 consent bit, vendor consent, and each of purposes
     * 2, 7, 9 and 10 covered by either consent or legitimate interest.
     */
    val isGdprConsentValid: Boolean
        get() {
            val consentData = this.consentData
            return hasConsentBit(1, consentData.purposeConsent)
                    && consentData.vendorConsented
                    && allConsentsGranted(
                intArrayOf(2, 7, 9, 10),
                consentData.purposeConsent,
                consentData.purposeLI,
                consentData.vendorConsented,
                consentData.vendorLIAllowed
            )
        }

    override fun getHeight(): Int {
        return (value as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPaddingEnd(): Int {
        return (value as ExtendedFloatingActionButton).paddingEnd
    }

    override fun getPaddingStart(): Int {
        return (value as ExtendedFloatingActionButton).paddingStart
    }

    override fun getWidth(): Int {
        val floatingActionButton = value as ExtendedFloatingActionButton
        // With measuredWidth 200, collapsedPadding 16 and start and end padding of 12 each, the
        // result is 200 - 32 + 24 = 192.
        return floatingActionButton.measuredWidth - (floatingActionButton.collapsedPadding * 2) +
                floatingActionButton.paddingStart + floatingActionButton.paddingEnd
    }

    fun getCachedValue(descriptor: SerialDescriptor, key: CacheKey): Any? {
        val cache = value as ConcurrentHashMap<*, *>
        // The outer map is keyed by descriptor and the inner map by key, and a descriptor with no
        // entry gives null.
        val map = cache[descriptor] as Map<*, *>?
        return map?.let { it[key] }
    }

    val consentData: ConsentData
        get() {
            val prefs = value as SharedPreferences
            // Missing keys read as empty strings, so every bit check on them is false.
            val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "")
            val vendorConsents = prefs.getString("IABTCF_VendorConsents", "")
            val vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "")
            val purposeLegitimateInterests =
                prefs.getString("IABTCF_PurposeLegitimateInterests", "")
            val isVendorConsented = hasConsentBit(755, vendorConsents!!)
            val isVendorLegitimateInterestAllowed =
                hasConsentBit(755, vendorLegitimateInterests!!)
            val data = ConsentData()
            data.purposeConsent = purposeConsents!!
            data.vendorConsent = vendorConsents
            data.vendorLI = vendorLegitimateInterests
            data.purposeLI = purposeLegitimateInterests!!
            data.vendorConsented = isVendorConsented
            data.vendorLIAllowed = isVendorLegitimateInterestAllowed
            return data
        }

    val drmException: DrmSession.DrmSessionException
        get() = value as DrmSession.DrmSessionException

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val fd = value as ParcelFileDescriptor
        // ParcelFileDescriptor reports a size of -1 when the descriptor isn't a regular file. It
        // is closed before the throw so it isn't left open.
        if (fd.statSize == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        }
        // The stream takes over the descriptor, so closing the returned channel's stream also
        // closes the descriptor.
        return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
    }

    fun getWidevineUuid(): UUID {
        return C.WIDEVINE_UUID
    }

    fun getTrackType(): Int {
        return 1
    }

    fun onAudioSinkError(e: Exception) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", e)
        // The error is forwarded by posting an `EventTask` (code 2) to the dispatcher's handler.
        // Without a handler it is only logged.
        val dispatcher = (value as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(EventTask(dispatcher, e, 2))
        }
    }

    fun onSkippedEvent(dispatcher: EventDispatcher) {

    }

    override fun toString(): String {
        val text = super.toString()
        // Only kind 0 adds the wrapped fragment to the default text.
        return if (kind == 0) {
            "$text{fragment=${value as SupportRequestManagerFragment?}}"
        } else {
            text
        }
    }

    override fun unregister() {

    }

}
