/*
 * A bottom sheet that lists media items, starts background size lookups for them and fills a
 * header for one chosen item. onCreateView attaches a MediaAdapter with a QualityItemClickListener
 * and observes a LiveData map through QualitySizesCallback. It then submits one CallbackTask per
 * item to the I/O executor, and each task's MediaSizeListener is handed that same map. For the
 * header, it picks the first item whose thumbnail, quality and preview are all non-empty, and
 * falls back to the first item otherwise.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MediaAdapter
import app.callbacks.QualitySizesCallback
import core.AppContainer
import media.MediaInfo
import app.quality.QualityItemClickListener
import app.tasks.CallbackTask
import app.ui.listeners.FunctionObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.video.downloader.R

class QualityFragment(
    val mediaInfos:List<MediaInfo>,
    val selectable:Boolean
) : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    lateinit var rvQuality: RecyclerView
    /**
     * The LiveData starts out holding an empty HashMap, which is why the later non-null assertion
     * on its value holds when the view is created.
     */
    @JvmField val liveData = MutableLiveData(HashMap<Any, Any>())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_dialog_quality, container, false)
        rvQuality = root.findViewById(R.id.rvQuality)
        val appContainer = AppContainer.getInstance().getContainer()
        val mediaAdapter = MediaAdapter(appContainer, mediaInfos)
        rvQuality.setAdapter(mediaAdapter)
        rvQuality.setLayoutManager(LinearLayoutManager(context))
        val taskContainer = AppContainer.getInstance().getContainer()
        mediaAdapter.itemClickListener=QualityItemClickListener(this,taskContainer)

        val mapCallback = QualitySizesCallback(this, 10)
        // The fragment itself is the lifecycle owner, so QualitySizesCallback only receives
        // updates while the fragment is at least started.
        liveData.observe(this, FunctionObserver(mapCallback, '\u0000'))
        // The same map instance is handed to every MediaSizeListener, so all background results
        // land in the one map this LiveData holds.
        val map = liveData.value!!

        // Load the details of every media item in the background
        for (info in mediaInfos) {
            val listener = MediaSizeListener(info, map, this)
            // There is one task per media item, and each runs on ioExecutor so the lookups stay
            // off the main thread.
            taskContainer.ioExecutor.execute(CallbackTask(listener, taskContainer, info, 4))
        }

        // With an empty list, no header views are filled, and the layout's own defaults remain.
        if (!mediaInfos.isEmpty()) {
            // Prefer the first item that has a thumbnail, a quality and a preview
            val selected = mediaInfos
                .firstOrNull { info ->
                    info.thumbnailUrl
                        .length > 0
                            && info.quality
                        .length > 0
                            && info.previewUrl
                        .length > 0
                } ?: mediaInfos.first()

            val baseTransformation = CenterCrop()
            val roundedCorners = RoundedCorners(
                this.resources
                    .getDimensionPixelSize(R.dimen.corner_radius_image)
            )
            // Center crop runs before the rounded corners, so the corners are cut from the already
            // cropped image.
            val requestOptions = RequestOptions().transforms(baseTransformation, roundedCorners)
            val requestManager = Glide.with(this.requireContext())
            val thumbnailRequest = requestManager.load(selected.thumbnailUrl)
            thumbnailRequest.apply(requestOptions).into(root.findViewById<ImageView>(R.id.ivThumbnail))
            // The preview image gets only a circle crop and none of the thumbnail's options.
            val previewRequestManager = Glide.with(this.requireContext())
            var previewRequest =
                previewRequestManager.load(selected.previewUrl)
                    .transform(CircleCrop())
            previewRequest.into(root.findViewById<ImageView?>(R.id.ivPreview))

            (root.findViewById<TextView>(R.id.tvVideoTitle))
                .setText(selected.title)
            (root.findViewById<TextView>(R.id.tvVideoQuality))
                .setText(selected.quality)

            val tvDuration = root.findViewById<TextView>(R.id.tvDuration)
            // A zero or negative duration hides the label with GONE, so it also takes no space in
            // the layout.
            if (selected.duration > 0) {
                tvDuration.visibility = View.VISIBLE
                tvDuration.setText(
                    com.bumptech.glide.PrefsAndDurations.formatDuration(selected.duration)
                )
            } else {
                tvDuration.visibility = View.GONE
            }


        }


        return root
    }

    /**
     * With no arguments, the list is empty and selectable is false, so no tasks start and the
     * header is left unfilled.
     */
    constructor() : this(emptyList(), false)
}
