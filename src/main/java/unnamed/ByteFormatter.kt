package unnamed

import java.util.Locale

/** Formats one byte as two uppercase hex digits (two's complement, so -1 is "FF"). */
class ByteFormatter(val mode: Int) : (Byte) -> CharSequence {
  /**
   * Example: 10 gives "0a", which Locale.US upper-cases to "0A".
   */
  override fun invoke(b: Byte): CharSequence = String.format("%02x", b).uppercase(Locale.US)
}
