/*
 * Reads a local media file's duration with ffprobe and merges separate video and audio files with
 * ffmpeg-kit, sending merge failures to Firebase Analytics. getLocalMediaDuration fills an
 * FFmpegSession by hand around the native ffprobe call, collects the printed JSON from the session
 * logs, parses it and reads format.duration, falling back to 0. merge tries writing straight to a
 * SAF output first. When that is unavailable or fails, it merges into a fresh temporary file,
 * retrying once, then copies that file to the output URI according to its scheme. The result is a
 * MergeResult holding a success flag and, on failure, an error key.
 */
package com.video.downloader.ffmpeg

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.annotation.Keep
import app.intent.AssetUtils
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.bumptech.glide.PrefsAndDurations
import com.bumptech.glide.JsonMaps
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.arthenica.smartexception.java.Exceptions
import files.FileUtils
import merge.MergeResult
import com.arthenica.ffmpegkit.FFmpegSession
import session.LogEntry
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import java.util.Date
import java.util.LinkedList

@Keep
class FFmpegFeatureModuleImpl  {
    fun getLocalMediaDuration(path: String): Long {
        // These ffprobe arguments ask for JSON describing the format, streams and chapters, with
        // logging cut to errors.
        val arguments = arrayOf("-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-show_chapters", "-i", path)
        val session = FFmpegSession(arguments, 5)
        // State, times and return code are filled in on the session directly around the native
        // call.
        session.state = 2
        session.startTime = Date()
        try {
            val returnCode =
                FFmpegKitConfig.nativeFFprobeExecute(
                    session.sessionId,
                    session.arguments
                )
            session.returnCode = ReturnCode(returnCode, 0)
            session.state = 4
            session.endTime = Date()
            // A non-zero return code skips parsing, leaving mediaInformation unset so the method
            // returns 0.
            if (returnCode == 0) {
                val output: LinkedList<LogEntry> = session.allLogs
                val buffer = StringBuilder()
                for (i in output.indices) {
                    val log = output[i]
                    // Only entries of type 1 are joined, and their concatenated messages form the
                    // JSON text that is parsed.
                    if (log.type == 1) {
                        buffer.append(log.message)
                    }
                }
                session.mediaInformation = PrefsAndDurations.parseMediaInformation(buffer.toString())
            }
        } catch (e: Exception) {
            session.failStackTrace = Exceptions.getStackTraceString(e)
            session.state = 3
            session.endTime = Date()
            Log.w("ffmpeg-kit", String.format("Get media information execute failed: %s.%s", FFmpegKitConfig.argumentsToString(session.arguments), Exceptions.getStackTraceString(e)))
        }
        val mediaInformation = session.mediaInformation
        return if (mediaInformation != null) {
            val json = mediaInformation.jsonObject
            val formatObj = json.optJSONObject("format")
            // A missing format object or duration key also gives 0 below.
            val duration = if (formatObj != null && formatObj.has("duration")) {
                formatObj.optString("duration")
            } else {
                null
            }
            // ffprobe prints seconds with a fraction, such as "12.500000", cut to whole seconds;
            // an empty or absent duration gives 0.
            duration?.toDoubleOrNull()?.toLong() ?: 0L
        } else {
            0
        }
    }

    fun cancel() {
        FFmpegKitConfig.nativeFFmpegCancel(0)
    }

    fun merge(context: Context, videoPath: String, audioPath: String, outputUri: Uri): MergeResult {
        // An empty SAF parameter skips the direct attempt and goes to the temporary-file path.
        val safParameter = FFmpegKitConfig.getSafParameterForWrite(context, outputUri)
        var mergedDirectly = false
        if (safParameter.isNotEmpty()) {
            val session = JsonMaps.merge(videoPath, audioPath, safParameter)
            // Only a return code of exactly 0 counts as success; a null code leaves mergedDirectly
            // false.
            session.returnCode?.value?.also { mergedDirectly = (it == 0) }
        }
        if (!mergedDirectly) {
            // Writing straight to the SAF target failed; merge into a temporary file and copy it over.
            val mergeTmpDir = JsonMaps.mergeDir(context)
            mergeTmpDir?.also {
                it.deleteRecursively()
            }
            val merged: File? = JsonMaps.mergeDir(context)?.let { dir ->
                dir.mkdirs()
                JsonMaps.newMergeFile(dir).let { file ->
                    val mergeSession = JsonMaps.merge(videoPath, audioPath, file.absolutePath)
                    // A merge fails when its return code is not 0, null included, or when the
                    // output file is empty or missing, either of which gives a length of 0.
                    if ((mergeSession.returnCode?.value != 0) || (file.length() <= 0L)) {
                        val params = Bundle().apply {
                            putString("code", "${mergeSession.returnCode?.value}")
                        }
                        // Analytics errors are swallowed so that reporting cannot stop the retry.
                        runCatching {
                            Firebase.analytics.logEvent("merge_file_failed", params)
                        }
                        // There is a single retry into another new file; if it also fails, merged
                        // is null and the result is merge_failed_result.
                        JsonMaps.newMergeFile(dir).let { retryFile ->
                            val session = JsonMaps.merge(videoPath, audioPath, retryFile.absolutePath)
                            if ((session.returnCode?.value != 0) || (retryFile.length() <= 0L)) {
                                val retryParams = Bundle().apply {
                                    putString("code", "${session.returnCode?.value}")
                                }
                                runCatching {
                                    Firebase.analytics.logEvent("merge_file_retry_failed", retryParams)
                                }
                                null
                            } else {
                                retryFile
                            }
                        }
                    } else {
                        file
                    }
                }
            }

            if (merged != null) {
                var copied = false
                val scheme = outputUri.scheme
                if (ContentResolver.SCHEME_CONTENT.equals(scheme, ignoreCase = true)) {
                    // Streams the file in 1024-byte chunks; a null output stream or any exception
                    // gives false.
                    copied = runCatching {
                        context.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
                            val buffer = ByteArray(1024)
                            merged.inputStream().use { inputStream ->
                                while (true) {
                                    val read = inputStream.read(buffer)
                                    // read returns -1 at the end of the stream, which ends the
                                    // loop.
                                    if (read <= 0) {
                                        break
                                    } else {
                                        outputStream.write(buffer, 0, read)
                                    }
                                }
                            }
                            true
                        } ?: false
                    }.getOrDefault(false)
                } else if (!scheme.isNullOrEmpty() && !("file".equals(scheme, ignoreCase = true))) {
                    // Schemes other than content and file are only reported, and copied stays
                    // false.
                    runCatching { Firebase.analytics.logEvent("copy_merge_file_unknown_scheme", null) }
                } else {
                    // A file URI, or one with no scheme, is treated as a plain path; the result is
                    // true only if the copy went through.
                    outputUri.path?.also { destPath ->
                        val destFile = File(destPath)
                        // Any exception from the copy makes copied false, and
                        // AssetUtils.deleteFile is then called on the merged file either way.
                        copied = runCatching {
                            FileUtils.copyFile(merged, destFile)
                        }.isSuccess
                        AssetUtils.deleteFile(merged)
                    }
                }
                // The error key is set only when the copy did not succeed.
                return MergeResult(copied, if (copied) null else "merge_failed_on_copy")
            } else {
                return MergeResult(false, "merge_failed_result")
            }
        } else {
            // The direct SAF merge succeeded, so no temporary file was made.
            return MergeResult(true, null)
        }
    }
}
