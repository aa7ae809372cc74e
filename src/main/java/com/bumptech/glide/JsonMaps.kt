package com.bumptech.glide

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import org.json.JSONArray
import org.json.JSONObject
import com.arthenica.ffmpegkit.FFmpegSession
import java.io.File

/**
 * App helpers: JSON text to maps and lists and back.
 */
class JsonMaps {
    companion object {
        /** JSON object text as a map; nested objects become maps, arrays lists. Throws on bad JSON. */
        @JvmStatic
        fun parseMap(json: String): Map<String, Any?> = toMap(JSONObject(json))

        /** A map as JSON object text; nested maps and lists are written as objects and arrays. */
        @JvmStatic
        fun toJsonText(map: Map<*, *>): String = toJson(map).toString()

        /**
         * Merges a video file and an audio file into output (a path or a SAF parameter): the
         * first's video stream and the second's audio stream, copied without re-encoding.
         */
        @JvmStatic
        fun merge(videoPath: String, audioPath: String, output: String): FFmpegSession =
            FFmpegKit.executeWithArguments(arrayOf("-y", "-i", videoPath, "-i", audioPath, "-map", "0:v:0", "-map", "1:a:0", "-c", "copy", output))

        /** The folder merges are written to before they are copied to their place. */
        @JvmStatic
        fun mergeDir(context: Context): File? = (context.externalCacheDir ?: context.cacheDir)?.let { File(it, "merge_output") }

        /** A new output file name in dir. */
        @JvmStatic
        fun newMergeFile(dir: File): File = File(dir, "merge_${System.nanoTime()}.mp4")

        /** A JSON array as a list, nested values converted as in parseMap. */
        @JvmStatic
        fun toList(array: JSONArray): List<Any?> = List(array.length()) { fromJson(array.opt(it)) }

        /**
         * LinkedHashMap keeps keys in the order JSONObject's iterator gives them.
         */
        private fun toMap(json: JSONObject): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            for (key in json.keys()) {
                map[key] = fromJson(json.opt(key))
            }
            return map
        }

        private fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> toList(value)
            // JSON null arrives as the JSONObject.NULL sentinel; it becomes Kotlin null so callers
            // can test with == null.
            JSONObject.NULL -> null
            else -> value
        }

        /**
         * Keys of any type become their toString() text: the key 1 is written as "1" and read back
         * as a String.
         */
        private fun toJson(value: Any?): Any? = when (value) {
            is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> json.put(k.toString(), toJson(v)) } }
            is Collection<*> -> JSONArray().also { json -> value.forEach { json.put(toJson(it)) } }
            // Kotlin null is written as JSONObject.NULL, because put with a null value removes the
            // key and the entry would be lost.
            null -> JSONObject.NULL
            else -> value
        }
    }
}
