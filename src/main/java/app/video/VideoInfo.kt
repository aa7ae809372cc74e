package app.video

import media.MediaInfo

/**
 * Holds a URL's media list; revision starts at 1 for placeholder entries.
 */
class VideoInfo(
    val videoID: String = "",
    var url: String = "",
    var revision: Int,
    val mediaInfos: List<MediaInfo>,
    val source: String? = null,
) {
    /** The host part of the URL, or null when it doesn't parse. */
    val host: String?
        get() = try { java.net.URI(url).host } catch (e: Exception) { null }
}
