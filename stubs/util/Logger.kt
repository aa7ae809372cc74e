package util

/** ExoPlayer's Log under the name TaggedHolder uses: error is Log.e. */
object Logger {
    fun error(tag: String, message: String, throwable: Throwable?) {
        com.google.android.exoplayer2.util.Log.e(tag, message, throwable)
    }
}
