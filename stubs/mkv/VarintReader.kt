// Stands in for ExoPlayer's Matroska VarintReader (package-private there): reads an EBML variable
// length integer; length is the byte count of the last one read.
package mkv

import com.google.android.exoplayer2.extractor.ExtractorInput

class VarintReader {
    private val scratch = ByteArray(8)
    var length = 0
        private set

    fun readUnsignedVarint(input: ExtractorInput, allowEndOfInput: Boolean, removeLengthMask: Boolean, maximumAllowedLength: Int): Long {
        if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
            return -1
        }
        val first = scratch[0].toInt() and 0xFF
        var size = 0
        for (i in 0 until 8) {
            if (first and (0x80 shr i) != 0) {
                size = i + 1
                break
            }
        }
        // A zero first byte gives -2 here; ExoPlayer throws IllegalStateException.
        if (size == 0 || size > maximumAllowedLength) {
            return -2
        }
        if (size > 1) {
            input.readFully(scratch, 1, size - 1)
        }
        var value = (if (removeLengthMask) first and (0xFF shr size) else first).toLong()
        for (i in 1 until size) {
            value = (value shl 8) or (scratch[i].toLong() and 0xFF)
        }
        length = size
        return value
    }
}
