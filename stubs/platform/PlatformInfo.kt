package platform

/** ExoPlayer's Util.SDK_INT under the name CallbackTask uses. */
object PlatformInfo {
    val SDK_LEVEL: Int = com.google.android.exoplayer2.util.Util.SDK_INT
}
