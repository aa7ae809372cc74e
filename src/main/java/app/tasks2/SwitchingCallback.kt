/*
 * Bundles many unrelated one-method callbacks into a single class whose behavior is picked by
 * switchingId, with target and payload holding the objects each mode needs and cast back to their
 * types on every call. The modes build track-selection candidates, read and prune a persisted
 * event store, run guarded deletes or drop reporting, write player events to a logger, and handle
 * a permission result, ad revenue, SDK readiness and remote-config task chaining. The three fields
 * are vals set once, so an instance carries no state between calls. A caller must pair each id
 * with the types that mode casts to, or the call fails with a ClassCastException. Only onComplete
 * creates a further instance, chaining a mode 24 listener after a successful fetch.
 */
package app.tasks2

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import app.download.DownloadManager
import app.download.DownloadStartTask
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.TransportContext
import com.google.common.collect.ImmutableList
import P4.ImmutableLists
import com.google.android.datatransport.runtime.firebase.transport.DropReason
import app.util.AppLogger
import com.google.android.datatransport.runtime.scheduling.persistence.EventMetadata
import com.google.android.datatransport.runtime.scheduling.persistence.EventPayload
import com.google.android.datatransport.runtime.scheduling.persistence.EventQueue
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig
import com.google.android.datatransport.runtime.scheduling.persistence.DatabaseFunction
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import X3.VideoTrackInfo
import X3.MappedTrackInfo
import X3.SelectedTracks
import X3.TextTrackInfo
import X3.TrackInfoFactory
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.download.home.HomeFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.RendererCapabilities
import a3.PlaybackInfo
import com.google.android.exoplayer2.PlaybackParameters
import a3.PlayerEventListener
import a4.EventLogger
import a4.ListenerEvent
import com.google.android.exoplayer2.util.Util
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.util.Log
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.video.VideoSize
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.applovin.mediation.adapters.UnityAdsMediationAdapter
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.formats
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.unity3d.ads.IUnityAdsTokenListener
import kotlin.jvm.functions.Function0
import ads.InterstitialAdListener
import ads.AdRevenueUtils
import ads.InterstitialAdController
import ads2.MaxAdsManager
import model.AdFormat
import app.analytics.AnalyticsLogger
import app.config.RemoteConfigStatus
import com.google.android.exoplayer2.metadata.Metadata
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * Which interface method a caller invokes decides the family of behavior, and switchingId then
 * picks the branch inside it. Several methods treat every id not named in their when as their
 * default branch, so an id meant for one method still runs some branch if passed to another.
 */
class SwitchingCallback(@JvmField val switchingId: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    SynchronizationGuard.CriticalSection, DatabaseFunction, TrackInfoFactory, androidx.activity.result.ActivityResultCallback<Any?>, ListenerEvent, OnUserEarnedRewardListener,
    IUnityAdsTokenListener, Continuation<Any?, Any?>, OnPaidEventListener, AppLovinSdk.SdkInitializationListener, OnCompleteListener<Any?> {

    /**
     * Builds a mode 11 instance for the track logger. The trackGroups argument is dropped, because
     * mode 11 reads the groups from the logger's track selector when it runs.
     */
    constructor(eventTime: EventTime, trackGroups: TrackGroupArray, selectedTracks: SelectedTracks) :
        this(11, eventTime, selectedTracks)

    /**
     * Builds a mode 9 instance. Only the IOException is kept; loadEventInfo, mediaLoadData and
     * wasCanceled are discarded, so the error log line cannot show them.
     */
    constructor(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(9, eventTime, error)

    /**
     * Builds a mode 14 instance, which falls into the default branch of invoke and logs
     * renderedFirstFrame with output.toString().
     */
    constructor(eventTime: EventTime, output: Any?, renderTimeMs: Long) : this(14, eventTime, output)

    /**
     * Mode 4 expects an IntArray of mixed MIME type support indexed by renderer. Any other mode
     * expects a language String. target is always DefaultTrackSelector.Parameters.
     */
    override fun createSelections(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): ImmutableList<*> {
        val mode: Int = this.switchingId
        val argument: Any? = this.payload
        // A failed cast throws here before any branch runs, so every mode of this method needs
        // Parameters as target.
        val params: DefaultTrackSelector.Parameters = this.target as DefaultTrackSelector.Parameters
        
        when (mode) {
            4 -> {
                // One support value for the whole renderer, taken by rendererIndex and shared by
                // every VideoTrackInfo built below.
                val mixedMimeTypeSupport = (argument as IntArray)[rendererIndex]
                val viewportWidth = params.viewportWidth
                val viewportHeight = params.viewportHeight
                val orientationMayChange = params.viewportOrientationMayChange
                // Stays at Int.MAX_VALUE when the viewport is unbounded or no format is large
                // enough to fill it, which later makes every track selectable.
                var maxPixelsToRetain: Int = Int.MAX_VALUE

                // Smallest pixel count among formats that still fill the viewport
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    for (trackIndex in 0 until trackGroup.length) {
                        val format = trackGroup.formats[trackIndex]
                        val width = format.width
                        val height = format.height

                        // Formats with unknown or zero dimensions cannot be scaled, so they are
                        // skipped and never set the limit.
                        if (width > 0 && height > 0) {
                            val fitWidth: Int
                            val fitHeight: Int

                            // When orientation may change and the format's orientation differs
                            // from the viewport's, the viewport sides are swapped. Example:
                            // viewport 1920x1080 with a 1080x1920 format gives fitWidth 1080 and
                            // fitHeight 1920.
                            if (orientationMayChange && width > height != viewportWidth > viewportHeight) {
                                fitHeight = viewportWidth
                                fitWidth = viewportHeight
                            } else {
                                fitWidth = viewportWidth
                                fitHeight = viewportHeight
                            }

                            // Cross-multiplying compares aspect ratios without division, picking
                            // the side that binds. Example: format 640x480 in 1920x1080 gives
                            // 691200 vs 921600, so the point is (ceil(691200/480)=1440, 1080). A
                            // 1280x720 format gives equal products and the point (1920, 1080).
                            val scaledWidth = width * fitHeight
                            val scaledHeight = height * fitWidth
                            val point: Point = if (scaledWidth >= scaledHeight) {
                                Point(fitWidth, Util.ceilDivide(scaledHeight, width))
                            } else {
                                Point(Util.ceilDivide(scaledWidth, height), fitHeight)
                            }

                            val formatWidth = format.width
                            val pixelCount = formatWidth * height

                            // A format counts as filling the viewport if both sides reach 98% of
                            // the fitted point, truncated. For a 1920x1080 point the thresholds
                            // are 1881 and 1058, so 1920x1080 passes with 2073600 pixels while
                            // 1280x720 fails.
                            if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt()) {
                                if (pixelCount < maxPixelsToRetain) {
                                    maxPixelsToRetain = pixelCount
                                }
                            }
                        }
                    }
                }

                // The capacity of 4 is only an initial size; the list grows to one entry per
                // track.
                val trackInfos = ArrayList<Any?>(4)
                var count = 0

                for (trackIndex in 0 until trackGroup.length) {
                    val format = trackGroup.formats[trackIndex]
                    val width = format.width
                    // Tracks with an unknown side get -1, which is never selectable once a limit
                    // has been set.
                    val pixelCount = if (width != -1 && format.height != -1) width * format.height else -1
                    // Keeps every track up to the smallest one that fills the viewport. Example:
                    // with a limit of 2073600, a 3840x2160 track (8294400 pixels) is not
                    // selectable and a 1280x720 track is.
                    val selectable = maxPixelsToRetain == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixelsToRetain)
                    val trackInfo = VideoTrackInfo(
                        rendererIndex,
                        trackGroup,
                        trackIndex,
                        params,
                        formatSupports[trackIndex],
                        mixedMimeTypeSupport,
                        selectable
                    )

                    // count always ends equal to trackInfos.size and to trackGroup.length.
                    count++
                    trackInfos.add(trackInfo)
                }

                // The result holds one entry per track in group order, so position matches
                // trackIndex.
                return ImmutableLists.fromArray(count, trackInfos.toTypedArray())
            }
            else -> {
                // Any mode other than 4 lands here. A payload that is null or not a String fails
                // the cast.
                val selectedLanguage = argument as String
                val trackInfos = ArrayList<Any?>(4)
                var count = 0

                for (trackIndex in 0 until trackGroup.length) {
                    // Every track gets the same language, and formatSupports must have at least
                    // trackGroup.length entries.
                    val entry = TextTrackInfo(rendererIndex, trackGroup, trackIndex, params, formatSupports[trackIndex], selectedLanguage)
                    count++
                    trackInfos.add(entry)
                }

                return ImmutableLists.fromArray(count, trackInfos.toTypedArray())
            }
        }
    }

    /**
     * Runs against the open database passed as input. Mode 2 prunes retried events and returns
     * null; every other mode returns the loaded events with their metadata attached.
     */
    override fun apply(input: Any?): Any? {
        when (this.switchingId) {
            2 -> {
                val eventQueue: EventQueue = this.target as EventQueue
                val statement: String = this.payload as String
                val database: SQLiteDatabase = input as SQLiteDatabase

                // The caller's statement runs first. Counting must come before the delete below,
                // or every dropped event would go unreported.
                database.compileStatement(statement).execute()
                database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val count: Int = cursor.getInt(0)
                        val transportName: String? = cursor.getString(1)
                        // Each transport's count is reported once as MAX_RETRIES_REACHED;
                        // transport_name is read as a nullable String and passed on unchanged.
                        eventQueue.recordDroppedEvent(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                }

                // Uses the same 16-attempt threshold as the count query, so the rows reported as
                // dropped are exactly the rows removed.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val eventQueue: EventQueue = this.target as EventQueue
                val context: TransportContext = this.payload as TransportContext
                val database: SQLiteDatabase = input as SQLiteDatabase
                val config: EventStoreConfig = eventQueue.config

                // Events at the context's own priority are loaded first, up to the full batch
                // size.
                val list = eventQueue.loadEvents(database, context, config.loadBatchSize)
                // Other priorities fill what is left, in Priority.values() order, skipping the
                // context's own. Example: a batch size of 200 with 150 loaded leaves 50 for the
                // next priority, and once nothing is left the loop stops.
                for (priority in Priority.values()) {
                    if (priority != context.priority) {
                        val remaining: Int = config.loadBatchSize - list.size
                        if (remaining <= 0) {
                            break
                        }
                        // Relies on loadEvents returning a mutable list, since addAll is called on
                        // it and the iterator below replaces entries.
                        list.addAll(eventQueue.loadEvents(database, context.withPriority(priority), remaining))
                    }
                }

                val map: HashMap<Long, MutableSet<EventMetadata>> = HashMap()
                // Builds a single IN clause so all metadata is fetched in one query instead of one
                // query per event.
                val builder: StringBuilder = StringBuilder("event_id IN (")

                // Commas go between ids only, with none after the last. Example: ids 3, 7 and 9
                // give "event_id IN (3,7,9)".
                for (i in list.indices) {
                    builder.append((list[i] as EventPayload).id)
                    if (i < list.size - 1) {
                        builder.append(',')
                    }
                }

                builder.append(')')

                database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    builder.toString(),
                    null,
                    null,
                    null,
                    null
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Metadata rows are grouped by event id, and a set is created the first
                        // time an id appears.
                        var set = map[eventId]
                        if (set == null) {
                            set = HashSet()
                            map[eventId] = set
                        }
                        set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                }

                // Entries are replaced in place through the iterator, so the list keeps its load
                // order. Events with no metadata rows are left as loaded.
                val listIterator = list.listIterator()
                while (listIterator.hasNext()) {
                    val persistedEvent = listIterator.next() as EventPayload
                    val eventId = persistedEvent.id
                    if (map.containsKey(eventId)) {
                        // The event is rebuilt with each metadata name and value added, then
                        // wrapped in a new payload with the same id and context.
                        val eventBuilder = persistedEvent.event.toBuilder()
                        for (metadata in map[eventId]!!) {
                            eventBuilder.addMetadata(metadata.name, metadata.value)
                        }
                        val eventContext = persistedEvent.context
                        val event = eventBuilder.build()
                        listIterator.set(EventPayload(eventId, eventContext, event))
                    }
                }

                // The returned list holds the context's own priority first, followed by the other
                // priorities.
                return list
            }
        }
    }

    /**
     * Runs inside the synchronization guard's critical section. Mode 0 deletes events by id; every
     * other mode reports invalid-payload drops. Both return null.
     */
    override fun execute(): Any? {
        when (this.switchingId) {
            0 -> {
                val task: Uploader = this.target as Uploader
                val eventIds: Iterable<*> = this.payload as Iterable<*>
                // The uploader's event store must be an EventQueue, or this cast fails.
                val eventQueue: EventQueue = task.eventStore as EventQueue

                // Check if the iterable has next element
                if (eventIds.iterator().hasNext()) {
                    // The iterable is walked again inside toIdList after the emptiness check, so
                    // it must hand out a fresh iterator on each iterator() call.
                    val sql = "DELETE FROM events WHERE _id in " + EventQueue.toIdList(eventIds)
                    eventQueue.database().compileStatement(sql).execute()
                }

                return null
            }
            else -> {
                val task: Uploader = this.target as Uploader
                val counts: HashMap<*, *> = this.payload as HashMap<*, *>
                
                for (entry in counts.entries) {
                    // The store is looked up again for each entry; with an empty map nothing is
                    // recorded.
                    val eventQueue: EventQueue = task.clientHealthMetricsStore as EventQueue
                    val value: Int = entry.value as Int
                    val key: String = entry.key as String
                    
                    // Keys must be Strings and values Ints. Each key is passed in the position
                    // where mode 2 passes a transport name, with its count reported under this
                    // drop reason.
                    eventQueue.recordDroppedEvent(value.toLong(), DropReason.INVALID_PAYLOD, key)
                }

                return null
            }
        }
    }

    /**
     * Delivers one queued player event to a listener. Mode 7 expects a PlayerEventListener; every
     * other mode expects an EventLogger, and ids outside 7 to 13 fall into the renderedFirstFrame
     * branch.
     */
    override fun invoke(listener: Any?) {
        when (this.switchingId) {
            7 -> {
                val playbackInfo: PlaybackInfo = this.target as PlaybackInfo
                val selectedTracks: SelectedTracks = this.payload as SelectedTracks
                val eventListener: PlayerEventListener = listener as PlayerEventListener
                // The track groups come from the playback info and the selections from the
                // payload, so both must describe the same playback state.
                eventListener.onTracksChanged(playbackInfo.trackGroups, selectedTracks)
            }
            8 -> {
                val eventTime: EventTime = this.target as EventTime
                val playbackParameters: PlaybackParameters = this.payload as PlaybackParameters
                val eventLogger: EventLogger = listener as EventLogger
                val eventString: String = eventLogger.getEventString(eventTime, "playbackParameters", playbackParameters.toString(), null)
                eventLogger.logd(eventString)
            }
            9 -> {
                val eventTime: EventTime = this.target as EventTime
                val error: IOException = this.payload as IOException
                val eventLogger: EventLogger = listener as EventLogger
                val eventString: String = eventLogger.getEventString(eventTime, "internalError", "loadError", error)
                // Load errors go straight to Log.e with the tag "EventLogger" at error level
                // rather than through logd, with the IOException passed to getEventString.
                Log.e("EventLogger", eventString)
            }
            10 -> {
                val eventTime: EventTime = this.target as EventTime
                val error: PlaybackException = this.payload as PlaybackException
                val eventLogger: EventLogger = listener as EventLogger
                // The player failure is passed as the throwable, with no extra text, and logged at
                // error level like mode 9.
                val eventString: String = eventLogger.getEventString(eventTime, "playerFailed", null, error)
                Log.e("EventLogger", eventString)
            }
            11 -> {
                val eventTime: EventTime = this.target as EventTime
                val selectedTracks: SelectedTracks = this.payload as SelectedTracks
                val eventLogger: EventLogger = listener as EventLogger
                // Null when the logger has no track selector or the selector has no mapped info
                // yet; both cases log an empty "tracks []" line.
                val mappedTrackInfo: MappedTrackInfo? = eventLogger.trackSelector?.currentMappedTrackInfo
                
                if (mappedTrackInfo == null) {
                    eventLogger.logd(eventLogger.getEventString(eventTime, "tracks", "[]", null))
                } else {
                    val formatSupports = mappedTrackInfo.rendererFormatSupports
                    val trackGroupArrays = mappedTrackInfo.rendererTrackGroups
                    val rendererNames = mappedTrackInfo.rendererNames
                    val eventTimeString = "${eventLogger.getEventTimeString(eventTime)}"
                    // The header is followed by one block per renderer and closed by the final "]"
                    // after the unmapped groups.
                    eventLogger.logd(if (eventTimeString.isNotEmpty()) "tracks [$eventTimeString" else "tracks [")
                    
                    val rendererCount: Int = mappedTrackInfo.rendererCount
                    for (rendererIndex in 0 until rendererCount) {
                        val trackGroupArray: TrackGroupArray = trackGroupArrays[rendererIndex]
                        val selection: TrackSelection? = selectedTracks.selections[rendererIndex]
                        
                        // A renderer with no track groups prints a one-line empty list and no
                        // metadata block.
                        if (trackGroupArray.length == 0) {
                            val rendererName = rendererNames[rendererIndex]
                            eventLogger.logd("  $rendererName []")
                        } else {
                            val rendererName = rendererNames[rendererIndex]
                            eventLogger.logd("  $rendererName [")
                            
                            for (groupIndex in 0 until trackGroupArray.length) {
                                val trackGroup: TrackGroup = trackGroupArray.get(groupIndex)
                                val trackCount: Int = trackGroup.length
                                // Reads the same group as trackGroup again, so groupTrackCount
                                // always equals trackCount.
                                val groupTrackCount: Int = trackGroupArrays[rendererIndex].get(groupIndex).length
                                val supportedTracks = IntArray(groupTrackCount)
                                var supportedCount = 0
                                
                                for (trackIndex in 0 until groupTrackCount) {
                                    // Only tracks whose format support equals FORMAT_HANDLED are
                                    // candidates for adaptation. Example: supports of HANDLED,
                                    // EXCEEDS_CAPABILITIES, HANDLED give supportedTracks starting
                                    // 0, 2 and supportedCount 2.
                                    if ((formatSupports[rendererIndex][groupIndex][trackIndex] and RendererCapabilities.FORMAT_SUPPORT_MASK) == C.FORMAT_HANDLED) {
                                        supportedTracks[supportedCount] = trackIndex
                                        supportedCount++
                                    }
                                }
                                
                                // Trims the array to the handled tracks, so the example gives [0,
                                // 2].
                                val adaptiveTracks: IntArray = Arrays.copyOf(supportedTracks, supportedCount)
                                
                                var firstMimeType: String? = null
                                // Starts at the best level and only lowers it. minOf works because
                                // the library orders the adaptive constants from not supported up
                                // to seamless.
                                var adaptiveSupport: Int = RendererCapabilities.ADAPTIVE_SEAMLESS
                                var seenCount: Int = 0
                                var handlesMixedMimeTypes = false
                                
                                for (position in adaptiveTracks.indices) {
                                    val trackIndex: Int = adaptiveTracks[position]
                                    val format: Format = trackGroupArrays[rendererIndex].get(groupIndex).formats[trackIndex]
                                    val mimeType: String? = format.sampleMimeType
                                    seenCount++
                                    
                                    if (seenCount == 1) {
                                        firstMimeType = mimeType
                                    } else {
                                        // Mixed MIME types are flagged once any handled track's
                                        // sample MIME type differs from the first one's;
                                        // Util.areEqual also compares null types.
                                        handlesMixedMimeTypes = handlesMixedMimeTypes or !Util.areEqual(firstMimeType, mimeType)
                                    }
                                    
                                    adaptiveSupport = minOf(adaptiveSupport, formatSupports[rendererIndex][groupIndex][trackIndex] and RendererCapabilities.ADAPTIVE_SUPPORT_MASK)
                                }
                                
                                if (handlesMixedMimeTypes) {
                                    // A group that mixes MIME types is further capped by what the
                                    // renderer allows for mixed-type adaptation.
                                    adaptiveSupport = minOf(adaptiveSupport, mappedTrackInfo.rendererMixedMimeTypeAdaptiveSupports[rendererIndex])
                                }
                                
                                // Groups with fewer than two tracks print N/A whatever the support
                                // level. Any value other than the three known levels throws
                                // IllegalStateException.
                                val adaptiveSupportString: String = if (trackCount < 2) "N/A" else if (adaptiveSupport != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED) {
                                    if (adaptiveSupport != RendererCapabilities.ADAPTIVE_NOT_SEAMLESS) {
                                        if (adaptiveSupport != RendererCapabilities.ADAPTIVE_SEAMLESS) {
                                            throw IllegalStateException()
                                        }
                                        "YES"
                                    } else {
                                        "YES_NOT_SEAMLESS"
                                    }
                                } else {
                                    "NO"
                                }
                                
                                val groupId: String? = trackGroup.id
                                // groupId is printed as given and shows as "null" when the group
                                // has no id.
                                eventLogger.logd("    Group:$groupId, adaptive_supported=$adaptiveSupportString [")
                                
                                for (trackIndex in 0 until trackCount) {
                                    // A track is marked [X] only when this renderer's selection
                                    // uses this group, compared with == (equals), and contains the
                                    // track index.
                                    val status: String = if (selection != null && selection.trackGroup == trackGroup && selection.indexOf(trackIndex) != -1) "[X]" else "[ ]"
                                    
                                    val support = formatSupports[rendererIndex][groupIndex][trackIndex]
                                    val supportString: String = Util.getFormatSupportString(support and RendererCapabilities.FORMAT_SUPPORT_MASK)
                                    // "accelerated=YES" is added only when the hardware bits say
                                    // supported. "fallback=YES" is added whenever the primary
                                    // decoder bit is not set.
                                    val accelerated: String = if ((support and RendererCapabilities.HARDWARE_ACCELERATION_SUPPORT_MASK) == RendererCapabilities.HARDWARE_ACCELERATION_SUPPORTED) ", accelerated=YES" else ""
                                    val fallback: String = if ((support and RendererCapabilities.DECODER_SUPPORT_PRIMARY) == RendererCapabilities.DECODER_SUPPORT_PRIMARY) "" else ", fallback=YES"
                                    
                                    val formatString: String = Format.toLogString(trackGroup.formats[trackIndex])
                                    eventLogger.logd("      $status Track:$trackIndex, $formatString, supported=$supportString$accelerated$fallback")
                                }
                                
                                eventLogger.logd("    ]")
                            }
                            
                            // Prints the metadata of the first selected format that has any, then
                            // stops, so at most one metadata block appears per renderer.
                            if (selection != null) {
                                for (index in 0 until selection.length()) {
                                    val metadata: Metadata? = selection.getFormat(index).metadata
                                    if (metadata != null) {
                                        eventLogger.logd("    Metadata [")
                                        eventLogger.printMetadata(metadata, "      ")
                                        eventLogger.logd("    ]")
                                        break
                                    }
                                }
                            }
                            
                            eventLogger.logd("  ]")
                        }
                    }
                    
                    // Unmapped groups have no renderer, so every track is shown unselected with an
                    // unsupported-type status, and groups are labeled by index instead of id.
                    val unmappedTrackGroups: TrackGroupArray = mappedTrackInfo.unmappedTrackGroups
                    val unmappedCount: Int = unmappedTrackGroups.length
                    if (unmappedCount > 0) {
                        eventLogger.logd("  Unmapped [")
                        for (groupIndex in 0 until unmappedCount) {
                            eventLogger.logd("    Group:$groupIndex [")
                            val trackGroup: TrackGroup = unmappedTrackGroups.get(groupIndex)
                            for (trackIndex in 0 until trackGroup.length) {
                                val formatSupportString: String = Util.getFormatSupportString(C.FORMAT_UNSUPPORTED_TYPE)
                                val formatString: String? = Format.toLogString(trackGroup.formats[trackIndex])
                                eventLogger.logd("      [ ] Track:$trackIndex, $formatString, supported=$formatSupportString")
                            }
                            eventLogger.logd("    ]")
                        }
                        eventLogger.logd("  ]")
                    }
                    eventLogger.logd("]")
                }
            }
            12 -> {
                val eventTime: EventTime = this.target as EventTime
                val metadata: Metadata = this.payload as Metadata
                val eventLogger: EventLogger = listener as EventLogger
                val eventTimeString = "${eventLogger.getEventTimeString(eventTime)}"
                // Uses the same header pattern as the tracks branch, so an empty time string gives
                // a bare "metadata [".
                eventLogger.logd(if (eventTimeString.isNotEmpty()) "metadata [$eventTimeString" else "metadata [")
                eventLogger.printMetadata(metadata, "  ")
                eventLogger.logd("]")
            }
            13 -> {
                val eventTime: EventTime = this.target as EventTime
                val videoSize: VideoSize = this.payload as VideoSize
                val eventLogger: EventLogger = listener as EventLogger
                val width = videoSize.width
                val height = videoSize.height
                // Logs width and height separated by a comma and a space.
                val eventString = eventLogger.getEventString(eventTime, "videoSize", "$width, $height", null)
                eventLogger.logd(eventString)
            }
            else -> {
                val eventTime: EventTime = this.target as EventTime
                val output: Any? = this.payload
                val eventLogger: EventLogger = listener as EventLogger
                // output may be null; Kotlin's toString on a nullable value then gives "null"
                // instead of throwing.
                eventLogger.logd(eventLogger.getEventString(eventTime, "renderedFirstFrame", output.toString(), null))
            }
        }
    }

    /**
     * Behaves the same for every switchingId. A null or non-Boolean result fails the cast, and a
     * false result only logs.
     */
    override fun onActivityResult(result: Any?) {
        val downloadManager: DownloadManager = this.target as DownloadManager
        val homeFragment: HomeFragment = this.payload as HomeFragment
        val granted: Boolean = result as Boolean
        val message = "registerForActivityResult show permission granted $granted"
        AppLogger.log(message)
        
        if (granted) {
            // The start task is run on the download manager's callback executor with 0 as its
            // second argument. Then the fragment is notified, and the text currently in its URL
            // input is handed to the view model.
            downloadManager.callbackExecutor.execute(DownloadStartTask(downloadManager, 0))
            homeFragment.onPermissionGranted()
            
            val text = homeFragment.binding.urlInput.text
            homeFragment.downloadViewModel.onUrlEntered(text)
        }
    }

    /**
     * Mode 23 handles the fetch task and mode 24, the default, handles the activate task chained
     * from it. Both modes finish the same TaskCompletionSource with a Boolean.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.switchingId) {
            23 -> {
                val config: FirebaseRemoteConfig = this.target as FirebaseRemoteConfig
                val source: TaskCompletionSource<Boolean> = this.payload as TaskCompletionSource<Boolean>
                
                if (task.isSuccessful) {
                    // On success, activation is chained, and the mode 24 listener carries the
                    // source and the fetch task so its result can reflect the fetch. The cast to
                    // OnCompleteListener<Boolean> is unchecked.
                    config.activate().addOnCompleteListener(SwitchingCallback(24, source, task) as OnCompleteListener<Boolean>)
                } else {
                    // A failed fetch skips activation, marks the status as not activated and
                    // completes the source with false.
                    RemoteConfigStatus.setActivated(false)
                    source.trySetResult(task.isSuccessful)
                }
            }
            else -> {
                val source: TaskCompletionSource<Boolean> = this.target as TaskCompletionSource<Boolean>
                val fetchTask: Task<*> = this.payload as Task<*>
                // Only the fetch task's success is read here, not the activate task's, so on the
                // path from mode 23 the source gets true. trySetResult does nothing if the source
                // is already complete.
                RemoteConfigStatus.setActivated(true)
                source.trySetResult(fetchTask.isSuccessful)
            }
        }
    }

    /**
     * Mode 20 reports native ad revenue directly to analytics. Every other mode hands interstitial
     * revenue to the controller's listener.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (this.switchingId) {
            20 -> {
                val adPlacement: String = this.target as String
                val nativeAd: NativeAd = this.payload as NativeAd
                // Logs the currency code and the value in micros before the revenue is built.
                val msg = "AdmobNativeAd setOnPaidEventListener ${adValue.currencyCode} , ${adValue.valueMicros}"
                AppLogger.log(msg)
                
                val adFormat: AdFormat = AdFormat.NATIVE
                val responseInfo: ResponseInfo? = nativeAd.responseInfo
                // The native ad's response info may be null and is passed as is.
                val revenue = AdRevenueUtils.buildAdRevenue(adFormat, adPlacement, adValue, responseInfo)
                AnalyticsLogger.logAdRevenue(revenue)
            }
            else -> {
                val controller: InterstitialAdController = this.target as InterstitialAdController
                val adPlacement: String = this.payload as String
                // Revenue is built and forwarded only when a listener is registered. If the
                // controller holds no ad, the response info passed on is null.
                val listener: InterstitialAdListener? = controller.listener
                
                if (listener != null) {
                    val adFormat: AdFormat = AdFormat.INTERSTITIAL
                    val interstitialAd: InterstitialAd? = controller.ad
                    
                    val revenue = AdRevenueUtils.buildAdRevenue(
                        adFormat,
                        adPlacement,
                        adValue,
                        interstitialAd?.responseInfo
                    )
                    
                    listener.onAdRevenue(controller, revenue)
                }
            }
        }
    }

    /**
     * The configuration is ignored. The flag is set before the callback runs, so the callback
     * already sees the manager as initialized.
     */
    override fun onSdkInitialized(appLovinSdkConfiguration: AppLovinSdkConfiguration) {
        val adsManager: MaxAdsManager = this.target as MaxAdsManager
        val callback: Function0<*> = this.payload as Function0<*>
        adsManager.initialized.set(true)
        callback.invoke()
    }

    override fun onUnityAdsTokenReady(token: String?) {
        val adapter: UnityAdsMediationAdapter = this.target as UnityAdsMediationAdapter
        val signalCollectionListener: MaxSignalCollectionListener =
            this.payload as MaxSignalCollectionListener
        // The token may be null and is passed on unchanged with the adapter and listener held
        // since construction.
        UnityAdsMediationAdapter.a(adapter, signalCollectionListener, token)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val adapter: GoogleMediationAdapter = this.target as GoogleMediationAdapter
        val adUnitId: String = this.payload as String
        // Passes the reward item with the adapter and ad unit id held since construction.
        GoogleMediationAdapter.a(adapter, adUnitId, rewardItem)
    }

    /**
     * Returns whatever the chosen helper returns. Mode 17 passes a Date, mode 18 a headers map,
     * and every other mode passes a second task along with the completed one.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (switchingId) {
            17 -> {
                val fetchHandler: ConfigFetchHandler = this.target as ConfigFetchHandler
                val date: Date = this.payload as Date
                ConfigFetchHandler.continueAfterFetch(fetchHandler, date, task)
            }
            18 -> {
                val fetchHandler: ConfigFetchHandler = this.target as ConfigFetchHandler
                val headers: HashMap<*, *> = this.payload as HashMap<*, *>
                ConfigFetchHandler.continueWithHeaders(fetchHandler, headers, task)
            }
            else -> {
                val httpClient: ConfigRealtimeHttpClient = this.target as ConfigRealtimeHttpClient
                val otherTask: Task<*> = this.payload as Task<*>
                ConfigRealtimeHttpClient.continueAfterBoth(httpClient, otherTask, task)
            }
        }
    }
}
