/*
 * Helpers for file and URL strings: deleting a file while ignoring errors, taking the last name or
 * the extension out of a URL, cutting the last path segment before a query or fragment, and
 * reading a whole stream into a string. The methods are independent of each other; the only shared
 * state is fileNamePattern, compiled once and used only by fileNameFromUrl.
 */
package app.intent

import android.text.TextUtils
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.regex.Pattern

object AssetUtils {

    val fileNamePattern: Pattern = Pattern.compile(".*\\\\|/([^\\\\|/|?]*)\\??")

    /**
     * Any error from exists or delete is swallowed, and the result of delete is not reported, so
     * callers can't tell whether the file is gone.
     */
    fun deleteFile(file: File) {
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (t: Throwable) { }
    }

    fun fileNameFromUrl(url: String): String {
        val matcher = fileNamePattern.matcher(url)
        var value: String = ""
        while (matcher.find()) {
            value = matcher.group(1)
        }
        return value
    }

    fun extensionFromUrl(url: String): String {
        if (!TextUtils.isEmpty(url)) {
            var work = url
            var i = work.lastIndexOf('#')
            if (i > 0) {
                work = work.substring(0, i)
            }
            i = work.lastIndexOf('?')
            if (i > 0) {
                work = work.substring(0, i)
            }
            i = work.lastIndexOf('/')
            if (i >= 0) {
                work = work.substring(i + 1)
            }
            if (work.length != 0 && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", work)) {
                i = work.lastIndexOf('.')
                if (i >= 0) {
                    return work.substring(i + 1)
                }
            }
        }
        return ""
    }

    fun pathSegment(url: String): String {
        val length = url.length
        val qMark = url.indexOf('?')
        val hash = url.indexOf('#')
        // end is whichever of '?' or '#' comes first, or the length when neither is present.
        val end = Math.min(if (qMark == -1) length else qMark, if (hash == -1) length else hash)
        // The segment is the path's last one: a '/' in the query or fragment doesn't count.
        val start = url.lastIndexOf('/', end - 1) + 1
        // For "a/b/c.mp4?x=/y", end is 9 and start is 4, giving "c.mp4"; with no '/' start is 0,
        // and a URL that begins with '?' gives "".
        return url.substring(start, end)
    }

    /**
     * A null charset falls back to the platform default; any read error is swallowed, so the text
     * read so far is returned.
     */
    fun readStream(inputStream: InputStream, charset: Charset?): String {
        val writer = StringWriter()
        val reader = InputStreamReader(inputStream, charset ?: Charset.defaultCharset())
        try {
            val buf = CharArray(4096)
            var length: Int
            while (true) {
                length = reader.read(buf)
                // read returns -1 at end of stream, which ends the loop.
                if (length <= 0) break
                writer.write(buf, 0, length)
            }
        } catch (ignored: Exception) {
        } finally {
            // Closing the InputStreamReader also closes the caller's stream.
            reader.close()
        }
        return writer.toString()
    }
}
