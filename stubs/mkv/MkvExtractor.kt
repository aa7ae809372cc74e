// Stands in for ExoPlayer's MatroskaExtractor state (private there), which TaskCallback's element
// branches (R8's merged copy of its EBML callbacks, never made by the app) read and write.
package mkv

import android.util.SparseArray
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.util.LongArray
import com.google.android.exoplayer2.util.ParsableByteArray

class MkvExtractor {
    val varintReader = VarintReader()
    val tracks = SparseArray<MkvTrack>()
    val seekEntryIdBytes = ParsableByteArray(4)
    val scratch = ParsableByteArray(4)
    val blockAdditionalData = ParsableByteArray()
    val cueTimesUs = LongArray()
    val cueClusterPositions = LongArray()

    var currentTrack = MkvTrack()
    var timecodeScale = C.TIME_UNSET
    var segmentContentPosition = C.POSITION_UNSET.toLong()
    var seekEntryId = 0
    var seekEntryPosition = C.POSITION_UNSET.toLong()
    var seenClusterPositionForCurrentCuePoint = false
    var clusterTimecodeUs = C.TIME_UNSET

    var blockState = 0
    var blockTimeUs = 0L
    var blockDurationUs = C.TIME_UNSET
    var blockSampleIndex = 0
    var blockSampleCount = 0
    var blockSampleSizes = IntArray(1)
    var blockTrackNumber = 0
    var blockTrackNumberLength = 0
    var blockFlags = 0
    var blockAdditionalId = 0
    var blockHasReferenceBlock = false

    /**
     * ExoPlayer throws a ParserException while timecodeScale is still unset and scales with
     * Util.scaleLargeTimestamp; this stub does neither and multiplies directly.
     */
    fun scaleTimecodeToUs(unscaledTimecode: Long): Long = unscaledTimecode * timecodeScale / 1000L

    fun assertInTrackEntry(id: Int) {
        // ExoPlayer throws when its current track is null, that is, outside a TrackEntry; this
        // stub instead throws while no track is stored and currentTrack.number is 0.
        if (tracks.size() == 0 && currentTrack.number == 0) {
            throw ParserException.createForMalformedContainer("Element $id must be in a TrackEntry", null)
        }
    }

    fun assertInCues(id: Int) {
        if (segmentContentPosition == C.POSITION_UNSET.toLong()) {
            throw ParserException.createForMalformedContainer("Element $id must be in a Cues", null)
        }
    }

    /** Reads into scratch until it holds requiredLength bytes. */
    fun readScratch(input: ExtractorInput, requiredLength: Int) {
        if (scratch.limit() >= requiredLength) {
            return
        }
        if (scratch.capacity() < requiredLength) {
            scratch.ensureCapacity(maxOf(scratch.capacity() * 2, requiredLength))
        }
        input.readFully(scratch.data, scratch.limit(), requiredLength - scratch.limit())
        scratch.setLimit(requiredLength)
    }

    /** Hands size bytes of a sample to the track's output; returns how many were written. */
    fun writeSampleData(input: ExtractorInput, track: MkvTrack, size: Int): Int {
        val output = track.output ?: return 0
        var written = 0
        while (written < size) {
            val n = output.sampleData(input, size - written, false)
            if (n == C.RESULT_END_OF_INPUT) break
            written += n
        }
        return written
    }

    fun commitSampleToOutput(track: MkvTrack, timeUs: Long, flags: Int, size: Int, offset: Int) {
        track.output?.sampleMetadata(timeUs, flags, size, offset, track.cryptoData)
    }
}
