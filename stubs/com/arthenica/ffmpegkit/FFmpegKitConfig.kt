// Stands in for ffmpeg-kit's FFmpegKitConfig (com.arthenica.ffmpegkit, not served here): the
// session registry, SAF parameters, and the two native entry points. The native ffmpeg and ffprobe
// are not here: their one job in this app, copying the video stream of one MP4 file and the audio
// stream of another into a new MP4, and reading an MP4's streams and duration, is handed on to
// mp4parser (org.mp4parser, served). Other containers and any re-encoding are not supported and
// end with exit code 1.
package com.arthenica.ffmpegkit

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import session.LogEntry
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object FFmpegKitConfig {
    private const val TAG = "ffmpeg-kit"
    private val ids = AtomicLong(1)
    private val sessions = ConcurrentHashMap<Long, FFmpegSession>()
    private val safIds = AtomicInteger(1)
    private val safDescriptors = ConcurrentHashMap<Int, ParcelFileDescriptor>()
    private val cancelled = ConcurrentHashMap.newKeySet<Long>()

    /** Gives the session its id and keeps it, so what its command prints reaches it. */
    @JvmStatic
    fun register(session: FFmpegSession): Long {
        val id = ids.getAndIncrement()
        sessions[id] = session
        return id
    }

    @JvmStatic
    fun getSession(sessionId: Long): FFmpegSession? = sessions[sessionId]

    @JvmStatic
    fun argumentsToString(arguments: Array<String>?): String = arguments?.joinToString(" ") ?: "null"

    /**
     * A parameter naming the Uri opened for writing ("saf:<number>.<extension>"), usable as a
     * command's output; "" when the Uri cannot be opened.
     */
    @JvmStatic
    fun getSafParameterForWrite(context: Context, uri: Uri): String {
        return try {
            val descriptor = context.contentResolver.openFileDescriptor(uri, "w") ?: return ""
            val id = safIds.getAndIncrement()
            safDescriptors[id] = descriptor
            val extension = uri.lastPathSegment?.substringAfterLast('.', "mp4") ?: "mp4"
            "saf:$id.$extension"
        } catch (e: Exception) {
            Log.e(TAG, "getSafParameterForWrite failed for $uri: $e")
            ""
        }
    }

    /** Stops the session's command; it ends with exit code 255. */
    @JvmStatic
    fun nativeFFmpegCancel(sessionId: Long) {
        cancelled.add(sessionId)
    }

    /**
     * ffprobe: prints a JSON document with the input's streams and format (duration in seconds)
     * to the session as output (log type 1). 0 on success, 1 when the input cannot be read.
     */
    @JvmStatic
    fun nativeFFprobeExecute(sessionId: Long, arguments: Array<String>): Int {
        val input = arguments.indexOf("-i").takeIf { it >= 0 && it + 1 < arguments.size }?.let { arguments[it + 1] }
            ?: return fail(sessionId, "No input given")
        return try {
            val movie = MovieCreator.build(input)
            try {
                val streams = JSONArray()
                var duration = 0.0
                movie.tracks.forEachIndexed { index, track ->
                    val seconds = track.duration.toDouble() / track.trackMetaData.timescale
                    duration = maxOf(duration, seconds)
                    streams.put(JSONObject()
                        .put("index", index)
                        .put("codec_type", codecType(track))
                        .put("codec_tag_string", track.sampleEntries.firstOrNull()?.type ?: "")
                        .put("duration", String.format(Locale.US, "%.6f", seconds)))
                }
                val format = JSONObject()
                    .put("filename", input)
                    .put("nb_streams", movie.tracks.size)
                    .put("format_name", "mov,mp4,m4a,3gp,3g2,mj2")
                    .put("duration", String.format(Locale.US, "%.6f", duration))
                val json = JSONObject().put("streams", streams).put("chapters", JSONArray()).put("format", format)
                getSession(sessionId)?.addLog(LogEntry(sessionId, 1, json.toString(2)))
                0
            } finally {
                movie.tracks.forEach { it.close() }
            }
        } catch (e: Exception) {
            fail(sessionId, "$input: Invalid data found when processing input ($e)")
        }
    }

    /**
     * ffmpeg with stream copy: "-i" inputs, "-map <input>:v|a:<n>" choices (every stream when
     * none), the last argument the output (a path or a "saf:" parameter). 0 on success.
     */
    @JvmStatic
    fun nativeFFmpegExecute(sessionId: Long, arguments: Array<String>): Int {
        val inputs = ArrayList<String>()
        val maps = ArrayList<String>()
        var i = 0
        while (i < arguments.size - 1) {
            // Other options are skipped here, where ffmpeg would apply them.
            when (arguments[i]) {
                "-i" -> inputs.add(arguments[++i])
                "-map" -> maps.add(arguments[++i])
                "-c", "-codec", "-c:v", "-c:a" -> if (arguments[++i] != "copy") return fail(sessionId, "Only stream copy is supported")
            }
            i++
        }
        val output = arguments.lastOrNull() ?: return fail(sessionId, "No output given")
        if (inputs.isEmpty()) {
            return fail(sessionId, "No input given")
        }
        val movies = ArrayList<Movie>()
        val descriptor = if (output.startsWith("saf:")) {
            safDescriptors.remove(output.removePrefix("saf:").substringBefore('.').toIntOrNull())
                ?: return fail(sessionId, "Unknown SAF parameter $output")
        } else {
            null
        }
        try {
            for (input in inputs) {
                movies.add(MovieCreator.build(input))
            }
            val chosen = ArrayList<Track>()
            // With no -map every track of every input is copied; ffmpeg would pick at most one
            // video and one audio stream.
            if (maps.isEmpty()) {
                movies.forEach { chosen.addAll(it.tracks) }
            } else {
                for (map in maps) {
                    val parts = map.split(":")
                    val movie = movies.getOrNull(parts[0].toIntOrNull() ?: -1) ?: return fail(sessionId, "Invalid input index in $map")
                    val handler = when (parts.getOrNull(1)) { "v" -> "vide"; "a" -> "soun"; else -> null }
                    val candidates = movie.tracks.filter { handler == null || it.handler == handler }
                    // With no stream number only the first match is taken, so "0:v" gives input
                    // 0's first video track, where ffmpeg maps every video stream.
                    val track = candidates.getOrNull(parts.getOrNull(2)?.toIntOrNull() ?: 0)
                        ?: return fail(sessionId, "Stream map '$map' matches no streams")
                    chosen.add(track)
                }
            }
            val container = DefaultMp4Builder().build(Movie(chosen))
            // A cancel counts only when asked before this point; ffmpeg-kit stops a running
            // command at any time.
            if (cancelled.remove(sessionId)) {
                return 255
            }
            if (descriptor != null) {
                FileOutputStream(descriptor.fileDescriptor).channel.use { container.writeContainer(it) }
            } else {
                FileOutputStream(output).channel.use { container.writeContainer(it) }
            }
            return 0
        } catch (e: Exception) {
            return fail(sessionId, "Merge into $output failed: $e")
        } finally {
            movies.forEach { movie -> movie.tracks.forEach { it.close() } }
            descriptor?.let { runCatching { it.close() } }
        }
    }

    private fun codecType(track: Track) = when (track.handler) {
        "vide" -> "video"
        "soun" -> "audio"
        "subt", "text", "sbtl" -> "subtitle"
        else -> "data"
    }

    private fun fail(sessionId: Long, message: String): Int {
        Log.w(TAG, message)
        getSession(sessionId)?.addLog(LogEntry(sessionId, 2, message))
        return 1
    }
}
