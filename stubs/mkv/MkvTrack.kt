// Stands in for ExoPlayer MatroskaExtractor's Track (private there): what a Matroska TrackEntry
// declares, filled in by TaskCallback's element branches.
package mkv

import com.google.android.exoplayer2.extractor.TrackOutput

class MkvTrack {
    var output: TrackOutput? = null
    var codecId: String? = null
    var number = 0
    var type = 0
    var defaultSampleDurationNs = 0
    var maxBlockAdditionId = 0
    var blockAddIdType = 0
    var hasContentEncryption = false
    var sampleStrippedBytes: ByteArray? = null
    var cryptoData: TrackOutput.CryptoData? = null
    var codecPrivate: ByteArray? = null
    var dolbyVisionConfigBytes: ByteArray? = null
    var projectionData: ByteArray? = null
    var projectionType = -1
    var width = -1
    var height = -1
    var displayWidth = -1
    var displayHeight = -1
    var displayUnit = 0
    var stereoMode = -1
    var hasColorInfo = false
    var colorSpace = -1
    var colorTransfer = -1
    var colorRange = -1
    var maxContentLuminance = 1000
    var maxFrameAverageLuminance = 200
    /**
     * ExoPlayer's Track also holds a sample rate, 8000 by default, which this stub lacks.
     */
    var channelCount = 1
    var audioBitDepth = -1
    var codecDelayNs = 0L
    var seekPreRollNs = 0L
    var flagForced = false
    var flagDefault = true
}
