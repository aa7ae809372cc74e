// Stands in for ExoPlayer's ParserException (served) under the factory name R8 gave it: a(cause,
// message) is createForMalformedContainer. A thin subclass, so it can be named in @Throws.
package mkv

import com.google.android.exoplayer2.C

class ParserException(message: String?, cause: Throwable?) :
    com.google.android.exoplayer2.ParserException(message, cause, true, C.DATA_TYPE_MEDIA) {
    companion object {
        @JvmStatic
        fun a(cause: Throwable?, message: String?): com.google.android.exoplayer2.ParserException =
            createForMalformedContainer(message, cause)
    }
}
