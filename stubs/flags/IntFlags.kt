package flags

import com.google.android.exoplayer2.util.FlagSet

/** ExoPlayer's FlagSet.Builder under the name TaggedHolder uses (kind 5): add sets a flag. */
class IntFlags(val kind: Int) {
    val builder: FlagSet.Builder = FlagSet.Builder()

    fun add(flag: Int) {
        builder.add(flag)
    }
}
