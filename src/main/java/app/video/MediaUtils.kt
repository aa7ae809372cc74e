/*
 * Helpers for media links: a MIME type from a URL's file extension, resolution labels turned into
 * a pixel height, a Set-Cookie style string split into a map, a response body read under a
 * deadline, and URLs decoded out of escaped page source. rankMediaInfo builds on parseResolution,
 * treating its -1 result as "no usable height" and falling back to the quality label.
 */
package app.video

import android.webkit.MimeTypeMap
import org.apache.commons.lang3.StringEscapeUtils
import app.util.AppLogger
import media.MediaInfo
import okhttp3.ResponseBody
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

object MediaUtils {
    fun getMimeType(url: String): String? {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
    }

    /**
     * Any height of 720 or more gives "HD"; everything else, including -1 from a failed parse,
     * gives "SD".
     */
    fun getQualityTier(height: Int) =
        when (height) {
            in 720..Int.MAX_VALUE -> "HD"
            else -> "SD"
        }

    /**
     * The label must match a pattern as a whole: "1080p" gives 1080 by dropping the trailing p,
     * and "1920x1080" gives 1080, the part after the x. Labels like "1080p60" or "4K" give -1.
     */
    fun parseResolution(label: String): Int {
        try {
            if (heightPattern.matches(label)) {
                return label.substring(0, label.length - 1).toInt()
            } else if (sizePattern.matches(label)) {
                return label.substring(label.indexOf("x") + 1).toInt()
            }
        } catch (e: Exception) {
            return -1
        }
        // not found
        return -1
    }

    private val heightPattern = "\\d{3,4}p".toRegex()
    private val sizePattern = "\\d{3,4}x\\d{3,4}".toRegex()

    /**
     * The first pair is stored under the fixed keys "cookie-name" and "cookie-value", and later
     * pairs are stored by their own lowercased names. For example, "SID=a=b; Path=/; Secure" gives
     * cookie-name=sid, cookie-value=a=b, path=/ and secure="". Only the first "=" splits a pair,
     * and a repeated attribute overwrites the earlier one.
     */
    fun parseCookies(value: String): HashMap<String, String> {
        val pairs = value.split(";")
        return pairs.foldIndexed(
            hashMapOf<String, String>(),
            { index, accumulator, pair ->
                val separatorIndex = pair.indexOf("=")
                val pairKey = if (separatorIndex < 0) pair else pair.substring(0, separatorIndex)
                val pairValue = if (separatorIndex < 0) "" else pair.substring(separatorIndex + 1)
                when (index) {
                    0 ->
                        accumulator.apply {
                            put("cookie-name", pairKey.trim().lowercase(Locale.getDefault()))
                            put("cookie-value", pairValue.trim())
                        }
                    else ->
                        accumulator.apply {
                            put(
                                pairKey.trim().lowercase(Locale.getDefault()),
                                pairValue.trim(),
                            )
                        }
                }
            },
        )
    }

    fun readBody(body: ResponseBody?): String {
        // A null body gives "" without reading anything.
        val source = body?.source() ?: return ""
        return runCatching {
            // The 10-second deadline is set on the source before string() reads it, so a stalled
            // body fails here instead of blocking. Any failure is logged and turned into "".
            source.timeout().deadline(10, TimeUnit.SECONDS)
            body.string()
        }.onFailure {
            AppLogger.error("readBodyFromResponse error: $it")
        }.getOrDefault("")
    }

    /**
     * Sorts by a score where a higher number is better. Audio-only entries, and video without
     * audio, score 0. A parsable resolution scores its height, so "720p" gives 720, which beats
     * every quality-only score. With no resolution, an "HD" quality scores 3 and any other quality
     * scores 2. An empty quality or an unparsable resolution scores 1.
     */
    fun rankMediaInfo(mediaInfo: MediaInfo): Int {
        val mimeType = mediaInfo.mimeType
        val quality = mediaInfo.quality
        if (mimeType.contains("audio") || (mediaInfo.hasVideo() && !mediaInfo.hasAudio())) {
            return 0
        } else {
            if (mediaInfo.resolution.isEmpty()) {
                if (quality.isNotEmpty()) {
                    return if (quality.equals("HD", ignoreCase = true)) 3 else 2
                }
            } else {
                val height = parseResolution(label = mediaInfo.resolution)
                if (height >= 0) {
                    return height
                }
            }
            return 1
        }
    }

    fun unescapeSource(src: String): String {
        return StringEscapeUtils.unescapeXml(src)
    }

    @Throws(UnsupportedEncodingException::class)
    fun decodeUrl(url: String): String {
        val escapedUrl =
            url.replace(
                oldValue = "\\u00",
                newValue = "%",
            )
        val urlWithAmp = unescapeSource(src = escapedUrl)
        return URLDecoder.decode(urlWithAmp, StandardCharsets.UTF_8.name())
    }
}
