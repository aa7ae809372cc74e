/*
 * Routes several unrelated callback and helper interfaces through one class whose methods all work
 * on a single `target` object. Each method casts `target` to the type it needs, so an instance
 * must be built with the constructor that stores the matching object before any of that role's
 * methods are called. The roles include: tracking the parts of a `MergeTask` as their fetch tasks
 * start, progress and end; decoding Matroska binary and integer elements into an `MkvExtractor`;
 * finishing the time-offset step for a DASH media source; driving cascading menu hover and close
 * callbacks; merging `CacheState` values into a state flow; and reading bytes or seeding digests.
 * `kind` is fixed at construction and, in the code shown, only `toString` reads it.
 */
package app.download.listener

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.work.impl.WorkDatabase
import kotlinx.coroutines.CancellableContinuation
import fetcher.DownloadListener
import fetcher.FetchTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.cause.EndCause
import app.util.AppLogger
import cache.KeyUpdater
import imageheader.DefaultImageHeaderParser
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.liulishuo.okdownload.core.exception.FileBusyAfterRunException
import com.liulishuo.okdownload.core.exception.InterruptException
import com.liulishuo.okdownload.core.exception.NetworkPolicyException
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.liulishuo.okdownload.core.exception.ResumeFailedException
import com.liulishuo.okdownload.core.exception.RetryException
import com.liulishuo.okdownload.core.exception.SQLiteException
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import compat.ValueBundle
import dash.NtpInitCallback
import datastore.CacheState
import datastore.DataState
import datastore.FinalState
import datastore.ReadErrorState
import datastore.UninitializedState
import di.Factory
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import com.google.android.exoplayer2.extractor.TrackOutput.CryptoData
import com.google.android.exoplayer2.extractor.ExtractorInput
import kotlinx.coroutines.flow.MutableStateFlow
import fragment.FragmentTreeNode
import com.bumptech.glide.manager.SupportRequestManagerFragment
import imageheader.ByteReader
import inject.Provider
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import loader.LoadCallback
import com.google.android.exoplayer2.upstream.Loader.LoadErrorAction
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.Loader.Loadable
import menu.CascadingPopup
import menu.MenuInfo
import androidx.appcompat.view.menu.MenuBuilder
import menu.PresenterCallback
import menu.SubMenuModel
import merge.DownloadStatus
import merge.MergeTask
import merge.RequestState
import mkv.MkvExtractor
import mkv.MkvTrack
import org.chromium.net.FileChannelProvider
import progress.ValueChangeListener
import tasks.DeferredAction
import com.google.android.exoplayer2.util.ParsableByteArray
import util.SntpClientState
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.ColorInfo
import widget.ActionPresenter
import widget.IndexChangeListener
import widget.ItemHoverListener
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.UnknownHostException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.util.Arrays
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import javax.net.ssl.SSLException
import kotlin.math.max

/**
 * All casts of `target` are unchecked; a method called on an instance whose `target` has another
 * type fails with `ClassCastException` at its first cast.
 */
@Suppress("UNCHECKED_CAST")
open class TaskCallback : Factory, KeyUpdater, ByteReader, FragmentTreeNode, LoadCallback, ValueChangeListener,
    OnCompleteListener<Any?>, DownloadListener, ItemHoverListener,
    FileChannelProvider, PresenterCallback, IndexChangeListener {

    /**
     * Set once by every constructor; the `(uri, …)` constructor uses 0, and the fixed-role
     * constructors use 15, 17, 20 and 25.
     */
    @JvmField
    val kind: Int

    /**
     * The one shared object that every method casts and works on; it may be null, for example for
     * `kind` 3 or a null `uuid`.
     */
    @JvmField
    var target: Any? = null

    /**
     * Wraps the three values in `ContentInfoApi25` on API 25 (N_MR1) and later; on older releases
     * it wraps them in a `ValueBundle`, passing the tag 15.
     */
    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 0
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ContentInfoApi25(
            uri, description, linkUri
        ) else ValueBundle(
            uri, description, linkUri, 15
        )
    }

    override fun onDownloadFromBeginning(task: FetchTask, info: BreakpointInfo, cause: ResumeFailedCause) {
        AppLogger.log("DownloadMediaInfoTaskListener downloadFromBeginning ${task.id}")
    }

    override fun onDownloadFromBreakpoint(task: FetchTask, info: BreakpointInfo) {
        AppLogger.log("DownloadMediaInfoTaskListener downloadFromBreakpoint ${task.id}")
    }

    /**
     * A finished load does not by itself mean success: the shared `ntpInitialized` flag decides
     * whether the time offset is usable.
     */
    override fun onLoadCompleted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = target as NtpInitCallback
        // The flag is read under `ntpLock` so that this read does not race with the code that sets
        // it.
        val initialized = synchronized(SntpClientState.ntpLock) {
            SntpClientState.ntpInitialized
        }
        // If the flag is still false, this takes the same path as `onLoadError`: it logs a wrapped
        // exception and makes the media source process its manifest with `true`, so playback goes
        // on without an offset.
        if (!initialized) {
            val error = IOException(ConcurrentModificationException())
            val source = callback.mediaSource
            Log.e("DashMediaSource", "Failed to resolve time offset.", error)
            source.processManifest(true)
            return
        }
        callback.onInitialized()
    }

    override fun onConnectTrialStart(task: FetchTask, requestHeaderFields: Map<String, List<String>>) {
    }

    override fun onValueChanged(value: Int) {
    }

    /**
     * Marks the part that owns this fetch task as RUNNING, then counts every running part in one
     * pass, including parts already running before this call.
     */
    override fun onTaskStart(task: FetchTask) {
        AppLogger.log("DownloadMediaInfoTaskListener taskStart ${task.id}")
        val mergeTask = target as MergeTask
        var running = 0
        for (part in mergeTask.parts) {
            if (part.task == task) {
                part.state = RequestState.RUNNING
            }
            if (RequestState.RUNNING == part.state) {
                running++
            }
        }
        // The count is 0 only when no part is running, for example when no part owns `task`; the
        // status is then left as it was.
        if (running > 0) {
            mergeTask.status = DownloadStatus.RUNNING
        }
        // The listener gets an update on every start, even when the status did not change.
        mergeTask.callback.onUpdate(mergeTask.mediaItem)
    }

    /**
     * Skips exactly `total` bytes unless the stream ends first, and returns how many bytes were
     * really skipped; a negative `total` skips nothing and returns 0.
     */
    override fun skip(total: Long): Long {
        val stream = target as InputStream
        if (total < 0L) {
            return 0L
        }
        var skipped: Long
        var remaining = total
        while (remaining > 0L) {
            skipped = stream.skip(remaining)
            // `InputStream.skip` may return 0 before the end of the stream, so a single `read()`
            // tells a stall from EOF: a byte read counts as 1 skipped. Example: `total` 10, with
            // `skip` returning 4, then 0 (one byte read), then 5, gives 10.
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        // On EOF `remaining` is still positive, so the result is smaller than `total`.
        return total - remaining
    }

    /**
     * Lock-free merge of a new state into the flow, retried until `compareAndSet` wins. Error and
     * uninitialized states are always replaced. A data state is replaced only by a strictly higher
     * version: old 3 with new 3 keeps the old one, while new 4 replaces it. A final state is never
     * replaced.
     */
    fun updateState(state: CacheState<*>) {
        val flow = target as MutableStateFlow<CacheState<*>>
        while (true) {
            val oldState = flow.value
            val newState = when (oldState) {
                is ReadErrorState<*>, UninitializedState -> state
                is DataState<*> -> if (state.version > oldState.version) state else oldState
                is FinalState<*> -> oldState
            }
            // The swap fails if another thread changed the value after it was read; the loop then
            // runs again against the fresh value.
            if (flow.compareAndSet(oldState, newState)) return
        }
    }

    /**
     * Only `kind` 6 adds the fragment held in `target` to the text.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> super.toString() + "{fragment=" + (target as SupportRequestManagerFragment?) + "}"
            else -> super.toString()
        }
    }


    override fun onConnectStart(task: FetchTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
    }

    override fun onConnectEnd(
        blockIndex: Int,
        responseCode: Int,
        task: FetchTask,
        responseHeaderFields: Map<String, List<String>>,
    ) {

    }

    /**
     * Bridges a completed Task into a coroutine continuation. The exception is checked first, so a
     * task that failed resumes with that failure. A task with no exception resumes with its
     * result, unless it was cancelled.
     */
    override fun onComplete(task: Task<Any?>) {
        val cancellable = target as CancellableContinuation<Any?>
        val e = task.exception
        if (e == null) {
            // A cancelled task with no exception cancels the continuation with no cause.
            if (task.isCanceled) {
                cancellable.cancel(null)
            } else {
                cancellable.resumeWith(Result.success(task.result))
            }
        } else {
            cancellable.resumeWith(Result.failure(e))
        }
    }

    override fun onFetchStart(task: FetchTask, blockIndex: Int, contentLength: Long) {
    }

    override fun onLoadCanceled(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    /**
     * Handles one binary Matroska element. Block (161) and SimpleBlock (163) payloads are parsed
     * through the `blockState` stages: 0 reads the track number, 1 reads the timecode, flags and
     * lacing header, and 2 writes samples. Because the stage and `blockSampleIndex` are stored on
     * the extractor, a later call for the same element skips the stages already done. The other
     * ids copy or skip their payload, and any other id throws.
     */
    @Throws(ParserException::class)
    fun binaryElement(id: Int, contentSize: Int, input: ExtractorInput) {
        val extractor = target as MkvExtractor
        val varintReader = extractor.varintReader
        val tracks: SparseArray<*> = extractor.tracks
        val seekEntryIdBytes = extractor.seekEntryIdBytes
        val scratch = extractor.scratch
        // Block and SimpleBlock
        if (id == 161 || id == 163) {
            // Stage 0 reads the track-number varint and keeps its byte length, because every later
            // size sum subtracts that length from `contentSize`.
            if (extractor.blockState == 0) {
                extractor.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                extractor.blockTrackNumberLength = varintReader.length
                // Duration not yet known.
                extractor.blockDurationUs = -9223372036854775807L
                extractor.blockState = 1
                scratch.reset(0)
            }
            // A block for a track number that has no entry is skipped whole, and the stage resets
            // so the next block starts clean.
            val track = tracks.get(extractor.blockTrackNumber) as MkvTrack?
            if (track == null) {
                input.skipFully(contentSize - extractor.blockTrackNumberLength)
                extractor.blockState = 0
                return
            }
            track.output!!
            // Stage 1: scratch bytes 0–1 hold the relative timecode and byte 2 holds the flags.
            if (extractor.blockState == 1) {
                extractor.readScratch(input, 3)
                // Bits 1–2 of the flags byte select the lacing mode 0–3. For example, flags 0x06
                // gives (0x06 and 6) shr 1 = 3, so EBML lacing is used, and 0x02 gives 1.
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    extractor.blockSampleCount = 1
                    val current = extractor.blockSampleSizes
                    // The sizes array is reused when it is big enough, and otherwise replaced by
                    // one at least double its length. The old contents are not needed because
                    // every used slot is written below.
                    val sizes = if (current == null) {
                        IntArray(1)
                    } else if (current.size < 1) {
                        IntArray(max(current.size * 2, 1))
                    } else {
                        current
                    }
                    extractor.blockSampleSizes = sizes
                    // Without lacing, the single sample is everything after the track number and
                    // the 3 header bytes.
                    sizes[0] = contentSize - extractor.blockTrackNumberLength - 3
                } else {
                    extractor.readScratch(input, 4)
                    // Byte 3 stores the sample count minus one, so a stored 2 means 3 samples and
                    // the largest count is 256.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    extractor.blockSampleCount = sampleCount
                    val current = extractor.blockSampleSizes
                    val sizes = if (current == null) {
                        IntArray(sampleCount)
                    } else if (current.size < sampleCount) {
                        IntArray(max(current.size * 2, sampleCount))
                    } else {
                        current
                    }
                    extractor.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of bytes ending with one below 255.
                            var sampleIndex = 0
                            // `headerSize` starts at 4 because the lacing size bytes follow the 4
                            // header bytes already in scratch.
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sizes[sampleIndex] = 0
                                while (true) {
                                    val nextHeaderSize = headerSize + 1
                                    // Each size byte is pulled into scratch at index `headerSize`,
                                    // so the scratch keeps every header byte read for this block.
                                    extractor.readScratch(input, nextHeaderSize)
                                    val byteValue = scratch.data[headerSize].toInt() and 0xff
                                    sizes[sampleIndex] += byteValue
                                    val sampleSize = sizes[sampleIndex]
                                    headerSize = nextHeaderSize
                                    // A byte below 255 ends the current size. For example, bytes
                                    // 255 then 10 give 265 and move `headerSize` forward by 2.
                                    if (byteValue != 255) {
                                        totalSize += sampleSize
                                        sampleIndex++
                                        break
                                    }
                                }
                            }
                            // The last sample's size is not stored; it is what remains of the
                            // content after the track number, the header and the earlier samples.
                            sizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw ParserException.createForMalformedContainer("Unexpected lacing value: $lacing", null)
                            }
                            // EBML lacing: sizes after the first are signed varint differences.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sizes[sampleIndex] = 0
                                // Reads the first byte of the next size varint.
                                var readPosition = headerSize + 1
                                extractor.readScratch(input, readPosition)
                                // A zero first byte has no length-marker bit, so the varint length
                                // cannot be known.
                                if (scratch.data[headerSize].toInt() == 0) {
                                    throw ParserException.createForMalformedContainer("No valid varint length mask found", null)
                                }
                                var maskIndex = 0
                                var varintEnd = readPosition
                                var readValue = 0L
                                while (true) {
                                    if (maskIndex >= 8) {
                                        readValue = 0L
                                        varintEnd = readPosition
                                        break
                                    }
                                    // The position of the highest set bit gives the number of
                                    // extra bytes: bit 7 means none, bit 6 means one more, and so
                                    // on.
                                    val lengthMask = 1 shl (7 - maskIndex)
                                    if ((scratch.data[headerSize].toInt() and lengthMask) == 0) {
                                        maskIndex++
                                        continue
                                    }
                                    varintEnd = readPosition + maskIndex
                                    extractor.readScratch(input, varintEnd)
                                    // The value keeps the first byte without its marker bit, and
                                    // then the extra bytes are added big-endian.
                                    readValue = (scratch.data[headerSize].toInt() and 0xff and lengthMask.inv()).toLong()
                                    while (readPosition < varintEnd) {
                                        readValue = (readValue shl 8) or (scratch.data[readPosition].toInt() and 0xff).toLong()
                                        readPosition++
                                    }
                                    if (sampleIndex > 0) {
                                        // Sizes after the first are signed differences, stored
                                        // with a bias of 2^(7n−1) − 1 for an n-byte varint.
                                        // Example: the one-byte 0xBF has value 63, minus the bias
                                        // 63, so the difference is 0. The one-byte 0x80 gives −63.
                                        readValue -= (1L shl (maskIndex * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // The check is done on the full Long, before narrowing to Int, so
                                // an overflowing size is rejected rather than wrapped.
                                if (readValue < Int.MIN_VALUE || readValue > Int.MAX_VALUE) {
                                    throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null)
                                }
                                var sampleSize = readValue.toInt()
                                // The difference is added to the previous sample's size. For
                                // example, sizes 100, then difference −63, give 37.
                                if (sampleIndex != 0) {
                                    sampleSize += sizes[sampleIndex - 1]
                                }
                                sizes[sampleIndex] = sampleSize
                                totalSize += sampleSize
                                sampleIndex++
                                headerSize = varintEnd
                            }
                            // As in Xiph lacing, the last sample takes the remaining bytes.
                            sizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // Fixed-size lacing
                        val sampleSize = contentSize - extractor.blockTrackNumberLength - 4
                        val count = extractor.blockSampleCount
                        // Fixed lacing splits the payload evenly and drops any remainder. Example:
                        // `contentSize` 105, a 1-byte track number and 4 samples give (105 − 1 −
                        // 4) / 4 = 25 bytes each.
                        Arrays.fill(sizes, 0, count, sampleSize / count)
                    }
                }
                val data = scratch.data
                // Byte 0 is sign-extended, so the timecode is a signed 16-bit offset from the
                // cluster. For example, bytes 0xFF, 0xFE give −2.
                val timecodeHigh = data[0].toInt() shl 8
                val timecode = (data[1].toInt() and 0xff) or timecodeHigh
                val clusterTimecode = extractor.clusterTimecodeUs
                // The block time is the scaled relative timecode plus the cluster start time,
                // which an earlier integer element (231) stored.
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode.toLong()) + clusterTimecode
                // Flag 1 is set for tracks of type 2, and for a SimpleBlock with the top bit of
                // its flags byte set; every other case gets 0.
                extractor.blockFlags =
                    if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                extractor.blockState = 2
                extractor.blockSampleIndex = 0
            }
            // A SimpleBlock commits each sample as soon as it is written, so the block is done
            // when this loop ends.
            if (id == 163) {
                while (extractor.blockSampleIndex < extractor.blockSampleCount) {
                    val sampleSize = extractor.writeSampleData(
                        input, track, extractor.blockSampleSizes[extractor.blockSampleIndex]
                    )
                    val blockTime = extractor.blockTimeUs
                    // Samples after the first are spaced by the track's default duration,
                    // converted from ns to µs. Example: 20,000,000 ns places sample 2 at block
                    // time + 40,000 µs.
                    extractor.commitSampleToOutput(
                        track,
                        extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime,
                        extractor.blockFlags,
                        sampleSize,
                        0
                    )
                    extractor.blockSampleIndex++
                }
                // Resetting to stage 0 makes the next Block or SimpleBlock read a fresh header.
                extractor.blockState = 0
                return
            }
            // A plain Block is only written here, not committed. Each slot is overwritten with the
            // size that was actually written, and `blockState` stays 2.
            while (extractor.blockSampleIndex < extractor.blockSampleCount) {
                val index = extractor.blockSampleIndex
                val sizes = extractor.blockSampleSizes
                sizes[index] = extractor.writeSampleData(input, track, sizes[index])
                extractor.blockSampleIndex++
            }
            return
        }
        when (id) {
            165 -> {
                // The additional data is used only while a block is in stage 2; in any other stage
                // the element's payload is not consumed here.
                if (extractor.blockState == 2) {
                    val track = tracks.get(extractor.blockTrackNumber) as MkvTrack?
                    val blockAdditionalId = extractor.blockAdditionalId
                    val blockAdditionalData = extractor.blockAdditionalData
                    // The data is kept only for additional id 4 on a "V_VP9" track, and every
                    // other case skips the payload. The `!!` throws if no track is registered for
                    // the block's number.
                    if (blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                        blockAdditionalData.reset(contentSize)
                        input.readFully(blockAdditionalData.data, 0, contentSize)
                        return
                    }
                    input.skipFully(contentSize)
                }
            }

            16877 -> {
                extractor.assertInTrackEntry(id)
                val currentTrack = extractor.currentTrack
                val blockAddIdType = currentTrack.blockAddIdType
                // The payload is stored as Dolby Vision config bytes only when the current track's
                // `blockAddIdType` is one of these two values; otherwise it is skipped.
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize)
                    return
                }
                val configBytes = ByteArray(contentSize)
                currentTrack.dolbyVisionConfigBytes = configBytes
                input.readFully(configBytes, 0, contentSize)
            }

            16981 -> {
                extractor.assertInTrackEntry(id)
                val strippedBytes = ByteArray(contentSize)
                extractor.currentTrack.sampleStrippedBytes = strippedBytes
                input.readFully(strippedBytes, 0, contentSize)
            }

            18402 -> {
                // The key bytes are read before the track-entry check, so the input is already
                // past the payload when that check runs.
                val encryptionKey = ByteArray(contentSize)
                input.readFully(encryptionKey, 0, contentSize)
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.cryptoData = CryptoData(1, encryptionKey, 0, 0)
            }

            21419 -> {
                // A SeekID must fit in 4 bytes and in the scratch array; a negative or larger size
                // throws before any read.
                if (contentSize < 0 || contentSize > 4 || contentSize > seekEntryIdBytes.data.size) {
                    throw ParserException.createForMalformedContainer("Invalid SeekID size: $contentSize", null)
                }
                Arrays.fill(seekEntryIdBytes.data, 0.toByte())
                // The ID is right-aligned in a zeroed 4-byte buffer. Example: 2 bytes 0x12 0x34
                // become 00 00 12 34, which reads as 0x1234.
                input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize)
                seekEntryIdBytes.setPosition(0)
                extractor.seekEntryId = seekEntryIdBytes.readUnsignedInt().toInt()
            }

            25506 -> {
                extractor.assertInTrackEntry(id)
                val codecPrivate = ByteArray(contentSize)
                extractor.currentTrack.codecPrivate = codecPrivate
                input.readFully(codecPrivate, 0, contentSize)
            }

            30322 -> {
                extractor.assertInTrackEntry(id)
                val projectionData = ByteArray(contentSize)
                extractor.currentTrack.projectionData = projectionData
                input.readFully(projectionData, 0, contentSize)
            }

            else -> throw ParserException.createForMalformedContainer("Unexpected id: $id", null)
        }
    }

    /**
     * Applies one unsigned-integer Matroska element. Most ids check that a track entry is open and
     * then set one field of `currentTrack`. Some ids only check that the file is supported and
     * throw on other values, and some set timing or seek state on the extractor. Ids not listed
     * are ignored.
     */
    fun readIntegerElement(id: Int, value: Long) {
        val extractor = target as MkvExtractor
        // 20529 must be 0 and 20530 must be 1, the only ContentEncodingOrder and
        // ContentEncodingScope values accepted (see the messages below).
        if (id != 20529) {
            if (id != 20530) {
                when (id) {
                    131 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.type = value.toInt()
                    }

                    136 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.flagDefault = value == 1L
                    }

                    155 -> extractor.blockDurationUs =
                        extractor.scaleTimecodeToUs(value)

                    159 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.channelCount = value.toInt()
                    }

                    176 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.width = value.toInt()
                    }

                    179 -> {
                        extractor.assertInCues(id)
                        extractor.cueTimesUs.add(
                            extractor.scaleTimecodeToUs(value)
                        )
                    }

                    186 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.height = value.toInt()
                    }

                    215 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.number = value.toInt()
                    }

                    231 -> extractor.clusterTimecodeUs =
                        extractor.scaleTimecodeToUs(value)

                    238 -> extractor.blockAdditionalId = value.toInt()
                    // Only the first cluster position of each cue point is recorded; the flag
                    // blocks later ones until it is cleared.
                    241 -> if (!extractor.seenClusterPositionForCurrentCuePoint) {
                        extractor.assertInCues(id)
                        extractor.cueClusterPositions.add(value)
                        extractor.seenClusterPositionForCurrentCuePoint = true
                    }

                    251 -> extractor.blockHasReferenceBlock = true
                    16871 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.blockAddIdType = value.toInt()
                    }

                    16980 -> if (value != 3L) {
                        throw ParserException.createForMalformedContainer(
                            "ContentCompAlgo $value not supported", null
                        )
                    }

                    17029 -> {
                        if (value < 1L || value > 2L) {
                            throw ParserException.createForMalformedContainer(
                                "DocTypeReadVersion $value not supported", null
                            )
                        }
                    }

                    17143 -> if (value != 1L) {
                        throw ParserException.createForMalformedContainer("EBMLReadVersion $value not supported", null)
                    }

                    18401 -> if (value != 5L) {
                        throw ParserException.createForMalformedContainer(
                            "ContentEncAlgo $value not supported", null
                        )
                    }

                    18408 -> if (value != 1L) {
                        throw ParserException.createForMalformedContainer(
                            "AESSettingsCipherMode $value not supported", null
                        )
                    }

                    // Seek positions are stored relative to the segment content. Example: value
                    // 4096 with the segment content at 59 gives 4155.
                    21420 -> extractor.seekEntryPosition = value + extractor.segmentContentPosition
                    21432 -> {
                        val mode = value.toInt()
                        extractor.assertInTrackEntry(id)
                        // Only the four listed stereo modes are mapped; any other value leaves
                        // `stereoMode` as it was.
                        when (mode) {
                            0 -> extractor.currentTrack.stereoMode = 0
                            1 -> extractor.currentTrack.stereoMode = 2
                            3 -> extractor.currentTrack.stereoMode = 1
                            15 -> extractor.currentTrack.stereoMode = 3
                        }
                    }

                    21680 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.displayWidth = value.toInt()
                    }

                    21682 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.displayUnit = value.toInt()
                    }

                    21690 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.displayHeight = value.toInt()
                    }

                    21930 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.flagForced = value == 1L
                    }

                    21945 -> {
                        extractor.assertInTrackEntry(id)
                        // Values 1 and 2 are swapped into the track's range codes; other values
                        // leave `colorRange` unchanged.
                        when (value.toInt()) {
                            1 -> extractor.currentTrack.colorRange = 2
                            2 -> extractor.currentTrack.colorRange = 1
                        }
                    }

                    21946 -> {
                        extractor.assertInTrackEntry(id)
                        // 1, 6 and 7 all become 3, 16 becomes 6, 18 becomes 7, and any other value
                        // is left out by the −1 marker, which keeps the previous transfer.
                        var colorTransfer = 3
                        when (value.toInt()) {
                            1, 6, 7 -> {}
                            16 -> colorTransfer = 6
                            18 -> colorTransfer = 7
                            else -> colorTransfer = -1
                        }
                        if (colorTransfer != -1) {
                            extractor.currentTrack.colorTransfer = colorTransfer
                        }
                    }

                    21947 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.hasColorInfo = true
                        // `hasColorInfo` is set even when the primaries give no known color space,
                        // that is when the result is −1.
                        val colorSpace = ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                        if (colorSpace != -1) {
                            extractor.currentTrack.colorSpace = colorSpace
                        }
                    }

                    21948 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.maxContentLuminance = value.toInt()
                    }

                    21949 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
                    }

                    21998 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.maxBlockAdditionId = value.toInt()
                    }

                    22186 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.codecDelayNs = value
                    }

                    22203 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.seekPreRollNs = value
                    }

                    25188 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.audioBitDepth = value.toInt()
                    }

                    30321 -> {
                        extractor.assertInTrackEntry(id)
                        // Only values 0–3 are copied; others keep the earlier projection type.
                        when (value.toInt()) {
                            0 -> extractor.currentTrack.projectionType = 0
                            1 -> extractor.currentTrack.projectionType = 1
                            2 -> extractor.currentTrack.projectionType = 2
                            3 -> extractor.currentTrack.projectionType = 3
                        }
                    }

                    2352003 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.defaultSampleDurationNs = value.toInt()
                    }

                    // The scale is stored raw, and later calls to `scaleTimecodeToUs` use it, so
                    // it must arrive before the timecodes it scales.
                    2807729 -> extractor.timecodeScale = value
                }
            } else if (value != 1L) {
                throw ParserException.createForMalformedContainer(
                    "ContentEncodingScope $value not supported", null
                )
            }
        } else if (value != 0L) {
            throw ParserException.createForMalformedContainer(
                "ContentEncodingOrder $value not supported", null
            )
        }
    }

    /**
     * Updates the part that owns `task`, then picks what happens next for the whole merge from
     * `cause`. Causes other than COMPLETED and ERROR leave the parts and the status unchanged and
     * send no callback.
     */
    override fun onTaskEnd(task: FetchTask, cause: EndCause, e: Exception?) {
        AppLogger.log("DownloadMediaInfoTaskListener taskEnd ${task.id} $cause , $e")
        val mergeTask = target as MergeTask
        val item = mergeTask.mediaItem
        val listener = mergeTask.callback
        for (part in mergeTask.parts) {
            if (part.task == task) {
                if (EndCause.COMPLETED == cause) {
                    part.state = RequestState.COMPLETED
                } else if (EndCause.ERROR == cause) {
                    part.state = RequestState.FAILED
                }
            }
        }
        // Parts run one after another: a finished part starts the next one, and the listener hears
        // only after the last part ends.
        if (EndCause.COMPLETED == cause) {
            if (mergeTask.hasNextPart()) {
                mergeTask.startNextPart()
            } else {
                listener.onUpdate(item)
            }
        } else if (EndCause.ERROR == cause) {
            mergeTask.status = DownloadStatus.FAILED
            // The error code comes from the first type in this order that matches `e`; a null or
            // unlisted exception gives "error_download_internal".
            listener.onFailed(item, mergeTask.status, when (e) {
                is NetworkPolicyException -> "network_policy_exception"
                is SQLiteException -> "sqlite_exception"
                is ResumeFailedException -> "resume_failed_exception"
                is PreAllocateException -> "pre_allocate_exception"
                is RetryException -> "retry_exception"
                is ServerCanceledException -> "server_canceled_exception"
                is FileBusyAfterRunException -> "file_busy_after_run_exception"
                is InterruptException -> "interrupt_exception"
                is SSLException -> "ssl_exception"
                is ConnectException -> "connect_exception"
                is UnknownHostException -> "unknown_host_exception"
                else -> "error_download_internal"
            })
        }
    }

    @Throws(FileNotFoundException::class)
    override fun getChannel(): FileChannel {
        // Each call opens a new stream on the `File` in `target`, and throws
        // `FileNotFoundException` if the file cannot be opened.
        return FileInputStream(target as File).channel
    }

    /**
     * Creates the object that the given `kind` works on. Kind 3 leaves `target` null, and any kind
     * not listed gets the 4-byte buffer that `updateDigest` writes into.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {}
            8 -> target = MutableStateFlow(UninitializedState)
            13 -> target = HashMap<Any?, Any?>()
            18 -> target = ParsableByteArray(10)
            23 -> target = LinkedHashMap<String, JsonElement>()
            else -> target = ByteBuffer.allocate(4)
        }
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 15
        target = workDatabase
    }

    constructor(mergeTask: MergeTask) {
        kind = 17
        target = mergeTask
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onIndexChanged(index: Int) {
    }

    override fun onConnectTrialEnd(task: FetchTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
    }

    override fun onFetchEnd(task: FetchTask, blockIndex: Int, contentLength: Long) {
    }

    override fun get(): Any {
        // `target` is a `Provider` of a `Context`, and the result is that context's package name.
        val packageName: String? = ((target as Provider).get() as Context).packageName
        // A null name is turned into an NPE with the standard message for providers that may not
        // return null.
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * Cancels every pending hover action, finds which shown menu the hovered item belongs to, and
     * schedules a delayed action for it.
     */
    override fun onItemHoverEnter(menu: MenuBuilder?, item: MenuItem?) {
        val popup = target as CascadingPopup
        // The token null removes every callback and message in the handler, not only those for
        // this menu.
        popup.handler.removeCallbacksAndMessages(null)
        var parentIndex = -1
        for (i in popup.showingMenus.indices) {
            if (menu === (popup.showingMenus[i] as MenuInfo).menu) {
                parentIndex = i
                break
            }
        }
        // A menu that is not currently shown is ignored.
        if (parentIndex == -1) {
            return
        }
        val nextIndex = parentIndex + 1
        val nextInfo =
            if (nextIndex < popup.showingMenus.size) popup.showingMenus[nextIndex] as MenuInfo
            else null
        // The submenu after the hovered menu, if any, is passed along so that the delayed action
        // can act on it.
        val runnable: Runnable = DeferredAction(this, nextInfo, item, menu, 1)
        val reenterDelay = 200L
        // The action is posted with `menu` as its token, which lets `onItemHoverExit` cancel
        // exactly this action if the pointer leaves within 200 ms.
        popup.handler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + reenterDelay)
    }

    override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
        // Closing a submenu also closes the root menu above its parent, and then the presenter's
        // callback is told.
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as ActionPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder?): Boolean {
        val presenter = target as ActionPresenter
        // The presenter's own menu is not reported as a submenu.
        if (subMenu === presenter.menu) {
            return false
        }
        (subMenu as SubMenuModel).item!!
        // Any other submenu is handed to the presenter's callback; without a callback the result
        // is false.
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu)
        }
        return false
    }

    override fun updateDigest(data: ByteArray?, seed: Any?, digest: MessageDigest) {
        // Without an Int seed the digest is left untouched, and that includes `data`.
        val uniqueId = seed as Int? ?: return
        digest.update(data)
        val buffer = target as ByteBuffer
        // The 4-byte buffer is shared by every call on this instance, so the write and the read of
        // its array are done under its lock.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            // The position is reset so that `putInt` always writes at index 0. The digest then
            // gets the four big-endian bytes of the id after `data`.
            digest.update(buffer.putInt(uniqueId).array())
        }
    }

    /**
     * Any load error is logged and the source goes on processing its manifest, as in the
     * uninitialized case of `onLoadCompleted`. `DONT_RETRY` stops the loader from trying again.
     */
    override fun onLoadError(
        loadable: Loadable?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException?,
        errorCount: Int
    ): LoadErrorAction {
        val source = (target as NtpInitCallback).mediaSource
        Log.e("DashMediaSource", "Failed to resolve time offset.", error)
        source.processManifest(true)
        return Loader.DONT_RETRY
    }

    /**
     * Removes only the actions posted with this menu as their token.
     */
    override fun onItemHoverExit(menu: MenuBuilder?, item: MenuItem?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Stores only `uuid` as the target.
     */
    constructor(uuid: UUID?, version: Int, data: ByteArray?) {
        kind = 25
        target = uuid
    }

    /**
     * Every progress report for any part refreshes the listener, so updates arrive as often as the
     * fetcher reports progress.
     */
    override fun onFetchProgress(task: FetchTask, blockIndex: Int, increaseBytes: Long) {
        val mergeTask = target as MergeTask
        mergeTask.callback.onUpdate(mergeTask.mediaItem)
    }

    /**
     * Reads the current value of the state flow that the kind-8 constructor creates.
     */
    fun getState(): CacheState<*> = (target as MutableStateFlow<*>).value as CacheState<*>

    constructor(textView: TextView?) {
        kind = 20
        target = EmojiTextViewHelper(textView)
    }

    /**
     * Returns the value that was stored before under `key`, or null if there was none.
     */
    fun putElement(element: JsonElement, key: String): JsonElement? {
        return (target as LinkedHashMap<String, JsonElement>)
            .put(key, element)
    }

    /**
     * Builds a `JsonObject` from the map in `target`.
     */
    fun snapshot(): JsonObject {
        return JsonObject(target as LinkedHashMap<String, JsonElement>)
    }

    @Throws(DefaultImageHeaderParser.Reader.EndOfFileException::class)
    override fun readUInt8(): Short {
        // `read()` gives 0–255, or −1 at the end of the stream, which becomes
        // `EndOfFileException`.
        val value = (target as InputStream).read()
        if (value == -1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        return value.toShort()
    }

    /**
     * Big-endian: Kotlin evaluates the left read first. Example: bytes 0x01, 0x02 give 258.
     */
    @Throws(DefaultImageHeaderParser.Reader.EndOfFileException::class)
    override fun readUInt16(): Int = (readUInt8().toInt() shl 8) or readUInt8().toInt()
}
