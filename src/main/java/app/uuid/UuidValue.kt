/*
 * Represents a 128-bit UUID as two longs, with value equality, unsigned ordering and the
 * hyphenated 36-character hex text form.
 */
package app.uuid

import app.container.UuidHexFormat
import app.ui.LexicalOrderComparator
import java.io.Serializable

class UuidValue(val mostSignificantBits: Long, val leastSignificantBits: Long) : Comparable<UuidValue>, Serializable {

    // Compares both halves as unsigned values.
    override fun compareTo(other: UuidValue): Int {
        // Flipping the sign bit maps unsigned order onto signed order: -1L becomes Long.MAX_VALUE,
        // so it sorts after 1L.
        return if (mostSignificantBits != other.mostSignificantBits) {
            (mostSignificantBits xor Long.MIN_VALUE).compareTo(other.mostSignificantBits xor Long.MIN_VALUE)
        } else {
            (leastSignificantBits xor Long.MIN_VALUE).compareTo(other.leastSignificantBits xor Long.MIN_VALUE)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UuidValue) return false
        return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // XOR-ing the halves means any value with equal halves hashes the same as NIL.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        val chars = ByteArray(36)

        UuidHexFormat.writeHexDigits(mostSignificantBits, chars, 0, 0, 4)
        // Byte 45 is the ASCII hyphen. Hyphens sit at offsets 8, 13, 18 and 23, which gives the
        // 8-4-4-4-12 grouping.
        chars[8] = 45
        UuidHexFormat.writeHexDigits(mostSignificantBits, chars, 9, 4, 6)
        chars[13] = 45
        UuidHexFormat.writeHexDigits(mostSignificantBits, chars, 14, 6, 8)
        chars[18] = 45
        UuidHexFormat.writeHexDigits(leastSignificantBits, chars, 19, 0, 2)
        chars[23] = 45
        UuidHexFormat.writeHexDigits(leastSignificantBits, chars, 24, 2, 8)

        // ISO-8859-1 maps each byte to one char, so the 36 bytes become 36 characters.
        return String(chars, Charsets.ISO_8859_1)
    }

    companion object {
        val NIL: UuidValue = UuidValue(0L, 0L)
        val comparator: LexicalOrderComparator = LexicalOrderComparator(25)
    }
}
