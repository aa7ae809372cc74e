package app.util

/** Stand-in for the stdlib's internal ByteArray-to-String helper (Latin-1 bytes, one char each). */
object StringUtils2 {
    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = String(bytes, Charsets.ISO_8859_1)
}
