// Stands in for kotlin.text's startsWith and contains under the helper name the release build
// kept (app.util.StringUtils).
package app.util

object StringUtils {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
