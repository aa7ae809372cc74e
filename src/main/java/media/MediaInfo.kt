package media

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.File
import java.security.MessageDigest

/**
 * One media item: what a link resolved to (stream URLs, quality, thumbnail) and, once queued, its
 * download (output Uri, status, size). Stored in the table media_info.
 *
 * videoUrl and audioUrl are the streams: both set is a DASH pair fetched as two parts and merged;
 * only audioUrl is an audio stream; only videoUrl is one file. url is the output Uri, empty until
 * the item is queued. status holds the ordinal of merge.DownloadStatus (5 is COMPLETED).
 * duration is in milliseconds, size and totalSize in bytes.
 */
@Entity(tableName = "media_info")
data class MediaInfo(
    var title: String = "",
    var url: String = "",
    var source: String = "",
    var videoUrl: String = "",
    var audioUrl: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var qualityLabel: String = "",
    var codecs: String = "",
    var duration: Long = 0L,
    @JvmField var size: Long = 0L,
    var bitrate: Long = 0L,
    var thumbnailUrl: String = "",
    var key: String = "",
    var author: String = "",
    var authorProfileUrl: String = "",
    var caption: String = "",
    var sourceName: String = "",
    var type: String = "",
    var resolution: String = "",
    var fileName: String = "",
    var fileType: String = "",
    var totalSize: Long = 0L,
    var createdAt: Long = System.currentTimeMillis(),
    var status: Int = 0,
    var errorCode: String? = null,
    @PrimaryKey @JvmField var id: String = idOf(key, videoUrl, audioUrl),
) {
    /** The named form the media API's JSON items are read into. */
    constructor(
        key: String,
        author: String,
        authorProfileUrl: String,
        caption: String,
        source: String,
        videoUrl: String,
        audioUrl: String,
        type: String,
        qualityLabel: String,
        resolutionLabel: String,
        thumbnail: String,
        duration: Long,
        timestamp: Long,
        totalLength: Long,
        sourceName: String,
    ) : this(
        title = caption,
        source = source,
        videoUrl = videoUrl,
        audioUrl = audioUrl,
        qualityLabel = qualityLabel,
        duration = duration,
        thumbnailUrl = thumbnail,
        key = key,
        author = author,
        authorProfileUrl = authorProfileUrl,
        caption = caption,
        sourceName = sourceName,
        type = type,
        resolution = resolutionLabel,
        totalSize = totalLength,
        createdAt = timestamp,
    )

    /** Chosen for deletion in the downloads list; not stored. */
    @Ignore
    var selected: Boolean = false

    // Fields read by the parsers' callers that the item does not store.
    @Ignore
    var kind: String? = null
    @Ignore
    var downloadType: String? = null
    @Ignore
    var isDownload: String? = null

    // Other names the app's screens use for the same fields.
    var uri: String
        get() = url
        set(value) { url = value }
    /**
     * id is computed once, at construction; later changes to key or the URLs do not change it.
     */
    val uniqueHash: String get() = id
    var statusCode: Int
        get() = status
        set(value) { status = value }
    val mediaSource: String get() = source
    val primaryUrl: String get() = videoUrl
    val secondaryUrl: String get() = audioUrl
    val previewUrl: String get() = thumbnailUrl
    val label: String get() = qualityLabel
    val format: String get() = fileType
    val resolutionLabel: String get() = resolution

    /** The output file's path: the path of a file Uri, the Uri text otherwise. */
    val path: String
        get() {
            val uri = Uri.parse(url)
            // A file Uri without a path falls back to the text.
            return if (uri.scheme == null || uri.scheme == "file") uri.path ?: url else url
        }
    val filePath: String get() = path

    fun isCompleted(): Boolean = status == COMPLETED
    fun isComplete(): Boolean = isCompleted()
    fun isDownloaded(): Boolean = isCompleted()
    fun isSelected(): Boolean = selected

    /** Completed with its output file on disk. */
    val isPlayable: Boolean
        /**
         * The JVM name keeps this getter from clashing with the isPlayable() function.
         */
        @JvmName("getIsPlayable") get() = isPlayable()
    /**
     * Only absolute file paths are checked on disk; a content Uri counts as present.
     */
    fun isPlayable(): Boolean = isCompleted() && url.isNotEmpty() && (!path.startsWith("/") || File(path).exists())

    fun hasVideo(): Boolean = videoUrl.isNotEmpty()

    /**
     * An audio stream of its own, or a plain video link with no declared stream type: a file
     * served as is carries its sound (DASH representations always declare theirs).
     */
    fun hasAudio(): Boolean = audioUrl.isNotEmpty() || (videoUrl.isNotEmpty() && mimeType.isEmpty())
    fun hasVideoAndAudio(): Boolean = videoUrl.isNotEmpty() && audioUrl.isNotEmpty()

    /** Audio comes as a stream of its own (DASH). */
    fun isDash(): Boolean = audioUrl.isNotEmpty()

    companion object {
        // Must equal the ordinal of merge.DownloadStatus.COMPLETED; reordering that enum changes
        // what stored statuses mean.
        const val COMPLETED = 5

        /** The stable id of an item: the API key and the stream URLs hashed. */
        @JvmStatic
        fun idOf(key: String, videoUrl: String, audioUrl: String): String {
            // Key k, videoUrl v and an empty audioUrl hash "k|v|"; the separator keeps ("ab","c")
            // and ("a","bc") apart.
            val digest = MessageDigest.getInstance("MD5").digest("$key|$videoUrl|$audioUrl".toByteArray())
            // Each byte becomes two lowercase hex digits, so the id is always 32 characters long.
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}
