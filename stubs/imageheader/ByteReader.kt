// Stands in for Glide DefaultImageHeaderParser's private Reader (and its end-of-stream error),
// which R8 merged into TaskCallback's stream branch.
package imageheader

import java.io.IOException

interface ByteReader {
    fun skip(total: Long): Long
    fun readUInt8(): Short
    fun readUInt16(): Int
}

class DefaultImageHeaderParser {
    interface Reader {
        class EndOfFileException : IOException("Unexpectedly reached end of a file")
    }
}
