/*
 * Holds compiled regular expressions for pulling numeric ids, video paths and manifest durations
 * out of Facebook URLs and pages, and a helper that returns the path segment just before /videos/.
 */
package app.media.facebook

import java.util.regex.Matcher
import java.util.regex.Pattern

internal object FacebookPatterns {
    /**
     * An id is any run of five or more digits.
     */
    val idPattern: Pattern = Pattern.compile("\\d{5,}")
    private val groupPostPattern: Pattern = Pattern.compile("/groups/.+/posts/([^/]+/)*\\d{5,}")
    val videoPathPattern: Pattern = Pattern.compile("\\/[^(\\/)]+\\/videos\\/")
    val durationPattern: Pattern = Pattern.compile("mediaPresentationDuration\\s*=\\s*", Pattern.CASE_INSENSITIVE or Pattern.MULTILINE)
    val videoUrlPattern: Pattern = Pattern.compile("/videos/([^/]+/)*\\d{5,}")

    fun extractVideoPathSegment(videoUrl: String): String {
        val matcher: Matcher = videoPathPattern.matcher(videoUrl)
        var videoSegment: String = ""

        // The last match wins; the segment is the text between the first two slashes.
        while (matcher.find()) {
            val group: String? = matcher.group()
            // For example, the match /page/videos/ yields page.
            videoSegment = group!!.substring(1, group.indexOf("/", 1, false))
        }

        // Returns an empty string when nothing matches.
        return videoSegment
    }
}
