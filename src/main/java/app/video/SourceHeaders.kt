package app.video

import java.util.concurrent.ConcurrentHashMap

/**
 * What a media source's file requests must carry: TikTok files want its referer, and a source may
 * have cookies to send (set when its session logs in).
 */
object SourceHeaders {
    /** Cookies to send with a source's file requests, by source name. */
    val cookies: MutableMap<String, List<*>> = ConcurrentHashMap()

    fun isTiktok(source: String): Boolean = source == "tiktok"

    fun getCookies(source: String): List<*>? = cookies[source]
}
