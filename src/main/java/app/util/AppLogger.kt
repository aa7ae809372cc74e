/*
 * Gathers static helpers under one abstract class: logging gated by LogSettings, host
 * canonicalization built on an IPv6 text parser, stream copying, cursor column lookup, nullable
 * serialization and parcel reading, and turning a JSON media representation into MediaInfo. Apart
 * from the abstract createEntries, every member is a @JvmStatic companion function, and none of
 * them holds mutable state. Some helpers call others: canonicalizeHost uses parseIpv6Address,
 * readBytes uses copyStream, and mediaInfoFromRepresentation uses logDebug, qualityLabelForHeight
 * and unescapeJsonString.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.UserManager
import android.util.Log
import com.bumptech.glide.JsonValues
import com.bumptech.glide.JsonMaps
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import logging.LogSettings
import media.MediaInfo
import okhttp3.internal.parseHexDigit
import okio.Buffer
import preferences.NamedValue
import com.google.android.exoplayer2.upstream.DataSpec
import app.video.MediaUtils
import app.intent.AssetUtils
import androidx.appcompat.content.res.AppCompatResources
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.IDN
import java.net.InetAddress
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.resume
import org.json.JSONException
import org.json.JSONObject

abstract class AppLogger {

    /**
     * Only abstract member; all other functionality sits in the companion and needs no instance.
     */
    abstract fun createEntries(url: String, entries: List<*>): List<*>

    companion object {

        // Turns a half-open Int range into a closed UIntRange by taking one off the end, e.g. (2,
        // 5) gives 2u..4u; an end of zero yields the empty range.
        @JvmStatic
        fun createUIntRange(
            start: Int,
            endExclusive: Int
        ): UIntRange =
            if (endExclusive.toUInt() <= 0u) UIntRange.EMPTY else UIntRange(start.toUInt(), (endExclusive - 1).toUInt())

        @JvmStatic
        fun createNamedValue(name: String): NamedValue =
            NamedValue(name)

        @JvmStatic
        fun logDebug(msg: String) {
            // Reads the settings on every call, so changes to enabled or tag apply to the next
            // message without re-creating anything.
            val level = LogSettings.instance
            if (level.enabled) {
                Log.d(level.tag, msg)
            }
        }

        @JvmStatic
        fun logInfo(msg: String) {
            // Unlike logDebug, this ignores the enabled flag; info and error messages are always
            // written.
            Log.i(LogSettings.instance.tag, msg)
        }

        // log and debug are aliases of logDebug, so they are dropped whenever logging is disabled.
        @JvmStatic
        fun log(msg: String) = logDebug(msg)

        @JvmStatic
        fun debug(msg: String) = logDebug(msg)

        @JvmStatic
        fun info(msg: String) = logInfo(msg)

        @JvmStatic
        fun error(msg: String) {
            Log.e(LogSettings.instance.tag, msg)
        }

        // Wraps any Int into 0..65535; Kotlin's % keeps the dividend's sign, so a negative
        // remainder has 65536 added, e.g. -1 gives 65535 and 70000 gives 4464.
        @JvmStatic
        fun toUnsignedShort(int: Int): Int = (int % 65536).let {
            if (it >= 0) it else it + 65536
        }

        /**
         * Suspends until the producer's channel is closed, then runs [block].
         */
        @JvmStatic
        @ExperimentalCoroutinesApi
        suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
            // Compares the current Job with the receiver itself, so a call from a child coroutine
            // or another context is rejected before any close handler is registered.
            if (kotlin.coroutines.coroutineContext[Job] !== this) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // invokeOnClose accepts only one handler per channel, so calling this twice on the
                // same producer fails on the second registration.
                suspendCancellableCoroutine<Unit> { c ->
                    invokeOnClose { c.resume(Unit) }
                }
            } finally {
                // Runs in finally so the cleanup block runs both after a normal close and when the
                // waiting coroutine is cancelled.
                block()
            }
        }

        /**
         * Parses an IPv6 address (optionally ending in an IPv4 suffix) from [input] between [pos]
         * and [limit]. Returns null if the text is not a valid address.
         */
        @JvmStatic
        fun parseIpv6Address(pos: Int, limit: Int, input: String): InetAddress? {
            // Bytes are filled big-endian, two per hex group; b is the next byte to write,
            // compress is the byte position right after "::", and groupOffset is where the last
            // hex group's text began.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1

            var i = pos
            while (i < limit) {
                if (b == address.size) return null // Too many groups.

                // The "::" case reserves one zero group by advancing b, and the tail after it is
                // shifted right at the end. For "1::2" b is 2 after "1", 4 with compress 4 after
                // "::", and 6 after "2".
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Compression "::" delimiter.
                    if (compress != -1) return null // Multiple "::" delimiters.
                    i += 2
                    b += 2
                    compress = b
                    if (i == limit) break
                } else if (b != 0) {
                    // After the first group, a group must be preceded by a single ':' unless "::"
                    // was just consumed.
                    if (input.startsWith(":", i)) {
                        i++
                    } else if (input.startsWith(".", i)) {
                        // Rewind to the start of the previous group and read the rest as IPv4.
                        val addressOffset = b - 2
                        var b4 = addressOffset
                        var j = groupOffset
                        while (j < limit) {
                            if (b4 == 16) return null
                            if (b4 != addressOffset) {
                                if (input[j] != '.') return null
                                j++
                            }
                            var value = 0
                            val groupStart = j
                            while (j < limit) {
                                val c = input[j]
                                if (c < '0' || c > '9') break
                                // A zero value with digits already read means a leading zero, such
                                // as "01", which is rejected.
                                if (value == 0 && groupStart != j) return null // Leading zero.
                                value = value * 10 + (c - '0')
                                if (value > 255) return null
                                j++
                            }
                            if (j - groupStart == 0) return null
                            address[b4++] = value.toByte()
                        }
                        // Exactly four octets must have been written, i.e. the IPv4 part ends two
                        // bytes past the group it replaced.
                        if (b4 != b + 2) return null
                        b += 2
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group of one to four hex digits.
                var value = 0
                groupOffset = i
                while (i < limit) {
                    val hexDigit = input[i].parseHexDigit()
                    if (hexDigit == -1) break
                    // Digits are accumulated without a bound here; the length check below caps a
                    // group at four hex digits, so the value always fits in 16 bits.
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) return null
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            // Moves the groups after "::" to the end and zeroes the gap. For "1::2": tailLength 2,
            // bytes 4..5 go to 14..15, and bytes 4 up to 14 are cleared.
            if (b != address.size) {
                if (compress == -1) return null // Address didn't have compression or enough groups.
                val tailLength = b - compress
                System.arraycopy(address, compress, address, address.size - tailLength, tailLength)
                address.fill(0.toByte(), compress, address.size - b + compress)
            }

            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun canonicalizeHost(host: String): String? {
            // Canonicalize the origin host, which may be a domain name, an IPv4 address, or an IPv6
            // address.
            return if (":" in host) {
                // If the address is an IPv6 address, canonicalize using the IPv6 canonicalization
                // and output format.
                val inetAddress =
                    if (host.startsWith("[") && host.endsWith("]")) {
                        // Bracketed forms like "[::1]" are parsed without their brackets.
                        parseIpv6Address(1, host.length - 1, host)
                    } else {
                        parseIpv6Address(0, host.length, host)
                    }
                // Any parse failure makes the whole host invalid.
                val address = inetAddress?.address ?: return null

                if (address.size == 16) {
                    // inet_ntop uses a single pair of '::' to signify the biggest number of
                    // consecutive zeros in the address.
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    run {
                        var i = 0
                        while (i < address.size) {
                            val currentRunOffset = i
                            // Zero runs are measured in bytes, two per group; only runs of at
                            // least two groups (4 bytes) qualify, and with strict > the first of
                            // equally long runs wins.
                            while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                                i += 2
                            }
                            val currentRunLength = i - currentRunOffset
                            if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                                longestRunOffset = currentRunOffset
                                longestRunLength = currentRunLength
                            }
                            // Skips the group that ended the run (nonzero) so scanning continues
                            // at the next one.
                            i += 2
                        }
                    }

                    // Trace for 2001:db8:0:0:1:0:0:1: the run at byte 4 is chosen over the equal
                    // run at byte 10, giving "2001:db8::1:0:0:1".
                    val result = Buffer()
                    var i = 0
                    while (i < address.size) {
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            // A run reaching the end needs a second ':' to produce a trailing
                            // "::"; a run at the start gets its second ':' from the next group's
                            // separator, e.g. "::1".
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.writeByte(':'.code)
                            }
                            val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                            // Groups are written in hex without leading zeros, so 0x0db8 prints as
                            // "db8".
                            result.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                    }
                    result.readUtf8()
                } else if (address.size == 4) {
                    // InetAddress.getByAddress returns an IPv4 address for an IPv4-mapped IPv6
                    // value, and that case is printed in dotted form.
                    inetAddress.hostAddress
                } else {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
            } else {
                // If the address is an IPv4 address or a domain name produce the canonical result
                // from IDN.toASCII, and check the resulting string.
                try {
                    // Locale.US keeps lowercasing independent of the device language, where rules
                    // such as Turkish dotted i would change ASCII letters.
                    val result = IDN.toASCII(host).lowercase(Locale.US)
                    if (result.isEmpty()) return null

                    // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                    if (result.any { char ->
                            char <= '\u001f' ||
                            char >= '\u007f' ||
                            char in " #%/:?@[\\]"
                        }) {
                        return null
                    }
                    result
                } catch (_: IllegalArgumentException) {
                    // The input couldn't be IDNA-encoded, which can happen if it has non-ASCII characters.
                    return null
                }
            }
        }

        @JvmStatic
        fun InputStream.readBytes(): ByteArray {
            // Starts the output buffer at least as large as available() to limit regrowth; the
            // whole stream is still read until end, not just the available bytes.
            val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
            copyStream(this, buffer)
            return buffer.toByteArray()
        }

        @JvmStatic
        fun Comparable<Any?>?.compareNullable(other: Comparable<Any?>?): Int = when {
            // Nulls sort before any value; the identity check also makes two nulls equal.
            this === other -> 0
            this == null -> -1
            other == null -> 1
            else -> this.compareTo(other)
        }

        @JvmStatic
        fun Cursor.getColumnIndexOrThrow(columnName: String): Int {
            // Tries the plain name first, then the same name wrapped in backticks.
            var index = getColumnIndex(columnName)
            if (index < 0) {
                index = getColumnIndex("`$columnName`")
            }
            if (index < 0) {
                index = -1
                // Older SQLite versions may report the column name with a table prefix.
                if (Build.VERSION.SDK_INT <= 25 && columnName.isNotEmpty()) {
                    val suffix = ".$columnName"
                    val backtickSuffix = ".$columnName`"
                    for ((position, name) in columnNames.withIndex()) {
                        if (name.length >= columnName.length + 2 &&
                            (name.endsWith(suffix) || name[0] == '`' && name.endsWith(backtickSuffix))
                        ) {
                            index = position
                            break
                        }
                    }
                }
            }
            if (index >= 0) {
                return index
            }
            // Listing the names is only for the message; if it fails, "unknown" is used so the
            // column error is still thrown.
            val availableColumns = try {
                columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$columnName' does not exist. Available columns: $availableColumns")
        }

        @JvmStatic
        fun Context.isUserUnlocked(): Boolean {
            return getSystemService(UserManager::class.java).isUserUnlocked
        }

        @JvmStatic
        fun encodeNullable(
            encoder: Encoder,
            serializer: SerializationStrategy<Any?>,
            value: Any?,
        ) {
            when {
                // A nullable descriptor means the serializer handles null itself; otherwise a null
                // value must be written with encodeNull, since the serializer cannot accept it.
                serializer.descriptor.isNullable ->
                    encoder.encodeSerializableValue(serializer, value)

                value == null -> encoder.encodeNull()
                else -> encoder.encodeSerializableValue(serializer, value)
            }
        }

        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? =
            AppCompatResources.getDrawable(context, resId)

        // Reads one int presence flag first; nonzero hands the rest of the parcel to the creator.
        // The writer must have written the flag in the same position.
        @JvmStatic
        fun readParcelableOrNull(input: Parcel, creator: Parcelable.Creator<*>): Any? =
            if (input.readInt() != 0) creator.createFromParcel(input) else null

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(
            input: InputStream,
            output: OutputStream
        ): Long {
            // Reads until read returns a negative value and returns the total byte count; the
            // streams are neither flushed nor closed here.
            var count = 0L
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                count += n
            }
            return count
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun mediaInfoFromRepresentation(representation: JSONObject): MediaInfo? {
            logDebug("mediaInfoFromRepresentation $representation")

            // A representation without BaseURL, or with an empty one, yields null; FBQualityLabel
            // decides between the audio-only result and the video paths below.
            val qualityLabel = JsonValues.optValue("FBQualityLabel", representation)
            val baseUrl = JsonValues.optValue("BaseURL", representation)
            if (baseUrl != null && baseUrl.toString().isNotEmpty()) {
                val unescapedBase = MediaUtils.unescapeSource(baseUrl.toString())
                val mimeType = JsonValues.optValue("mimeType", representation)?.toString()
                val resolvedMime = mimeType ?: run {
                    val extension = AssetUtils.extensionFromUrl(unescapedBase)
                    (if (qualityLabel != null) "video/" else "audio/") + (if (extension.isNullOrEmpty()) "*" else extension)
                }
                // Any mime type containing "audio" puts the URL in audioUrl and leaves videoUrl
                // empty; otherwise it goes the other way.
                val isAudioOnly = resolvedMime.contains("audio")
                val audioUrl = if (isAudioOnly) unescapedBase else ""
                val videoUrl = if (isAudioOnly) "" else unescapedBase
                val title = AssetUtils.fileNameFromUrl(unescapedBase)

                // Without a quality label the result is returned right away, with empty quality
                // fields.
                if (qualityLabel == null) {
                    return MediaInfo(
                        title,
                        "",
                        source = "facebook",
                        videoUrl = videoUrl,
                        audioUrl = audioUrl,
                        mimeType = unescapeJsonString(resolvedMime),
                        quality = "",
                        qualityLabel = "",
                        codecs = "",
                        duration = 0L,
                        size = 0L,
                        bitrate = 0L,
                        thumbnailUrl = ""
                    )
                }

                var resLabel = qualityLabel.toString()
                var videoTier = ""
                val resolutionHeight = MediaUtils.parseResolution(resLabel)
                // A label that parses to a positive height keeps its text and gets a tier;
                // otherwise the label is cleared so the height fallback below can run.
                if (resolutionHeight > 0) {
                    videoTier = MediaUtils.getQualityTier(resolutionHeight)
                } else {
                    resLabel = ""
                }
                var quality = Pair(videoTier, resLabel)
                if (quality.first.isEmpty() && quality.second.isEmpty()) {
                    // Fallback: use 'height' field directly
                    val height = JsonValues.optValue("height", representation)
                    if (height != null) {
                        try {
                            // A non-numeric height throws and is ignored, leaving quality empty,
                            // which leads to the null result.
                            quality = qualityLabelForHeight(height.toString().toInt())
                        } catch (e: Exception) {
                        }
                    }
                }

                // A labelled representation is returned only if a tier or label was found from
                // either source.
                if (quality.first.isNotEmpty() || quality.second.isNotEmpty()) {
                    return MediaInfo(
                        title,
                        "",
                        source = "facebook",
                        videoUrl = videoUrl,
                        audioUrl = audioUrl,
                        mimeType = unescapeJsonString(resolvedMime),
                        quality = quality.first,
                        qualityLabel = quality.second,
                        codecs = "",
                        duration = 0L,
                        size = 0L,
                        bitrate = 0L,
                        thumbnailUrl = ""
                    )
                }
            }
            return null
        }

        @JvmStatic
        fun checkReverseOrderComparator() {
            reverseOrder<Int>()
        }

        @JvmStatic
        fun createRtpDataSpec(port: Int): DataSpec = DataSpec(Uri.parse("rtp://0.0.0.0:$port"))

        @JvmStatic
        fun qualityLabelForHeight(height: Int): Pair<String, String> {
            val label = when {
                height >= 4320 -> "4320p"
                height >= 2160 -> "2160p"
                height >= 1440 -> "1440p"
                height >= 1080 -> "1080p"
                height >= 720  -> "720p"
                height >= 480  -> "480p"
                height >= 360  -> "360p"
                height >= 240  -> "240p"
                else            -> "120p"
            }
            return Pair(MediaUtils.getQualityTier(height), label)
        }

        /**
         * Replaces JSON/JavaScript escape sequences for '<', '/' and '"' with the plain characters.
         */
        @JvmStatic
        fun unescapeJsonString(src: String): String =
            src.replace("\\x3C", "<", true)
                .replace("\\u003C", "<", true)
                .replace("\\/", "/", false)
                .replace("\\\"", "\"", false)
    }
}
