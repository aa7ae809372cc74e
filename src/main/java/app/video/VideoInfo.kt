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
)
