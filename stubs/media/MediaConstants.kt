package media

import java.util.UUID

/** ExoPlayer's C constants under the name TaggedHolder uses: SCHEME_UUID is the Widevine DRM scheme. */
object MediaConstants {
    val SCHEME_UUID: UUID = com.google.android.exoplayer2.C.WIDEVINE_UUID
}
