package app.container

/**
 * Stand-in for the stdlib's internal UUID hex formatting (kotlin.uuid formatBytesInto) that R8
 * merged into one class here.
 */
object UuidHexFormat {
    private val HEX = "0123456789abcdef".toByteArray()

    /**
     * Writes bytes startIndex until endIndex of value (byte 0 is the most significant) as two
     * lower-case hex digits each into dst, from dstOffset on.
     */
    @JvmStatic
    fun writeHexDigits(value: Long, dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
        var offset = dstOffset
        for (reversedIndex in 7 - startIndex downTo 8 - endIndex) {
            val byte = (value shr (reversedIndex shl 3)).toInt() and 0xFF
            dst[offset++] = HEX[byte shr 4]
            dst[offset++] = HEX[byte and 0xF]
        }
    }
}
