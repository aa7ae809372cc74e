package decoder

/** ExoPlayer's DecoderReuseEvaluation under the name CallbackTask uses. */
typealias ReuseEvaluation = com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
