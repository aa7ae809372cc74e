package app.download.home

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DownloadMediaInfoTaskAdapter
import app.ads.AdLifecycleController
import app.analytics.AnalyticsLogger
import app.click.ItemClickHandler
import app.dialog.RenamePresenter
import app.dialog.RenameCallback
import app.dialog.ViewModePopupWindow
import app.dispatch.DispatchRunnable
import app.download.CallbackAdapter
import app.download.DownloadManager
import app.tasks3.ListenerCallback
import app.ui.listeners.ActionObserver
import com.bumptech.glide.PrefsAndDurations
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import core.AppContainer
import androidx.databinding.DataBindingUtil
import media.MediaInfo
import ui.binding.FragmentDownloadHistoryBinding
import ui.binding.DialogMediaFileOperationBinding
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The downloads made by the app, from home's history icon. The list shows as rows, a grid or cards
 * (layout mode 0, 1, 2, chosen from the header's more menu and kept in pref_history_layout_mode).
 * A tap plays an item; a long press, or a card's menu, opens its file menu: open, share, rename,
 * details, delete. The header's action icon starts choosing items (then taps and long presses
 * choose) and deletes the chosen ones; the more menu's delete-all deletes every item. Deleting
 * always asks first.
 */
class DownloadedHistoryFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: FragmentDownloadHistoryBinding

    lateinit var adapter: DownloadMediaInfoTaskAdapter

    lateinit var downloadManager: DownloadManager

    /** True until the first list arrives; HistoryListObserver then attaches the adapter. */
    val loadPending = AtomicBoolean(true)

    /** The layout mode the list opens in: the last one chosen. */
    var initialLayoutMode: Int = 1

    /** While true, taps and long presses choose items instead of acting on them. */
    var selectionMode = false

    private val selectionDecoration = SelectionDecoration()

    override fun createContainer(): ViewGroup = binding.adContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsLogger.logScreen("DownloadHistoryScreenView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download_history, container, false)
        downloadManager = AppContainer.getInstance().getDownloadManager()
        // Grid (1) when no mode has been kept yet.
        initialLayoutMode = PrefsAndDurations.preferences(requireContext()).getInt(PREF_LAYOUT_MODE, 1)
        // A fragment instance can get a new view, so state left from the previous view is reset
        // here.
        loadPending.set(true)
        selectionMode = false

        adapter = DownloadMediaInfoTaskAdapter(downloadManager, binding.recyclerView, initialLayoutMode, true).apply {
            // Taps go through ItemTapHandler so choosing comes before playing; this
            // HistoryItemCallback constructor builds mode 0.
            onItemClickListener = ItemTapHandler(this@DownloadedHistoryFragment, HistoryItemCallback(this@DownloadedHistoryFragment, downloadManager))
            // Mode 4 reaches HistoryItemCallback's else branch, handleMediaInfo, which chooses the
            // item or opens its file menu.
            onItemLongClickListener = HistoryItemCallback(this@DownloadedHistoryFragment, 4)
            onMenuClickListener = HistoryItemCallback(this@DownloadedHistoryFragment, 4)
            // Mode 2 shows the item's detail dialog.
            onShareClickListener = HistoryItemCallback(this@DownloadedHistoryFragment, 2)
            onMoreClickListener = HistoryItemCallback(this@DownloadedHistoryFragment, 2)
            onDeleteClickListener = CallbackAdapter(2, downloadManager, this@DownloadedHistoryFragment)
            onEmptyStateClickListener = ActionCallback(this@DownloadedHistoryFragment, 1)
        }
        binding.recyclerView.itemAnimator = null

        // The list: the first delivery attaches the adapter in the chosen layout mode.
        downloadManager.mediaInfoList.observe(viewLifecycleOwner, HistoryListObserver(this, 1))
        // A second observer so every list change also refreshes the action icon, hiding it once
        // the list is empty.
        downloadManager.mediaInfoList.observe(viewLifecycleOwner, Observer { updateHeader() })

        binding.backButton.setOnClickListener(this)
        binding.backIcon.setOnClickListener(this)
        binding.moreIcon.setOnClickListener(this)
        binding.actionIcon.setOnClickListener(this)

        // The native ad of the list ("download_history") and the ad container below it.
        AdLifecycleController.observeNatives(viewLifecycleOwner, HistoryListObserver(this, 2))
        AdLifecycleController.observeBanner(viewLifecycleOwner, HistoryListObserver(this, 0))
        AdLifecycleController.loadBanner(requireActivity(), binding.adContainer)

        // The shop icon shows only while ads are not removed.
        val billingManager = (requireActivity() as MainActivity).billingManager
        billingManager?.observePurchases(viewLifecycleOwner, ActionObserver(1, billingManager, this))

        updateHeader()
        return binding.root
    }

    override fun onClick(view: View?) {
        // Clicks that arrive after the fragment lost its activity or view are ignored.
        if (activity == null || this.view == null || isDetached) {
            return
        }
        when (view) {
            binding.backButton -> {
                // Back while choosing only ends choosing and stays on this screen.
                if (selectionMode) {
                    endSelection()
                } else {
                    (requireActivity() as MainActivity).onBackPressed()
                }
            }
            binding.backIcon -> (requireActivity() as MainActivity).showShopDialog(null)
            binding.moreIcon -> showViewModes(view)
            binding.actionIcon -> {
                if (!selectionMode) {
                    startSelection()
                } else if (selectedItems().isNotEmpty()) {
                    // ActionCallback 0 deletes the chosen items after asking.
                    ActionCallback(this, 0).invoke()
                }
            }
        }
    }

    /**
     * Shows the list in layout mode state (0 rows, 1 grid, 2 cards; null keeps the current one) and
     * keeps it for the next time.
     */
    fun applyLayoutMode(state: Int?) {
        // A null state keeps the adapter's current mode, which is then saved and laid out again.
        val mode = state ?: adapter.layoutMode
        adapter.layoutMode = mode
        // Without a context the mode is still applied but not saved, since requireContext would
        // throw.
        if (context != null) {
            PrefsAndDurations.preferences(requireContext()).edit().putInt(PREF_LAYOUT_MODE, mode).apply()
        }
        adapter.updateLayoutManager()
        // Drawn under the adapter's own spacing decoration, which the adapter swaps as the last one.
        if (binding.recyclerView.itemDecorationCount == 0 || binding.recyclerView.getItemDecorationAt(0) !== selectionDecoration) {
            // Removed before being put back at index 0, so the decoration is never attached twice
            // and stays first, under the adapter's spacing.
            binding.recyclerView.removeItemDecoration(selectionDecoration)
            binding.recyclerView.addItemDecoration(selectionDecoration, 0)
        }
        adapter.updateDisplayList()
    }

    /**
     * A long press or a card's menu on an item: chooses it while choosing, else opens its file
     * menu.
     */
    fun handleMediaInfo(info: MediaInfo) {
        // Ignored once the fragment has lost its activity or view.
        if (activity == null || view == null) return
        if (selectionMode) {
            toggleSelection(info)
            return
        }
        val menu: DialogMediaFileOperationBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_media_file_operation, null, false)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(info.title.ifEmpty { File(DownloadManager.resolveFilePath(info)).name })
            .setView(menu.root)
            .create()
        // Each choice closes the menu first, so the dialog it opens is not shown over it.
        val actions = View.OnClickListener { v ->
            dialog.dismiss()
            when (v) {
                menu.fileOpen -> HistoryItemCallback(this, 0).invoke(info)
                menu.fileShare -> ListenerCallback(info, requireContext(), downloadManager).run()
                menu.fileRename -> showRename(info)
                menu.fileInfo -> HistoryItemCallback(this, 2).invoke(info)
                menu.fileDelete -> HistoryItemCallback(this, 3).invoke(info)
            }
        }
        menu.fileDelete.setOnClickListener(actions)
        menu.fileShare.setOnClickListener(actions)
        menu.fileRename.setOnClickListener(actions)
        menu.fileOpen.setOnClickListener(actions)
        menu.fileInfo.setOnClickListener(actions)
        dialog.show()
    }

    /**
     * Asks for the file's new name and renames it (DispatchRunnable 2). The dialog stays open with
     * the reason when the name is taken, the file is gone or the rename fails, and closes once the
     * renamed item is stored.
     */
    fun showRename(info: MediaInfo) {
        val context = requireContext()
        // Falls back to the stored file name when the resolved path gives no name.
        val oldName = File(DownloadManager.resolveFilePath(info)).name.ifEmpty { info.fileName }
        val input = EditText(context)
        input.setSingleLine()
        input.setText(oldName)
        // The name is selected up to its extension, which is usually kept.
        val dot = oldName.lastIndexOf('.')
        // The selection stops before the last dot only when that dot is not first: "clip.mp4"
        // selects "clip", while ".mp4" or "clip" is selected whole.
        input.setSelection(0, if (dot > 0) dot else oldName.length)
        val frame = FrameLayout(context)
        // 20 dp in pixels: at density 2.0 that is 40 px on the sides and 20 px on top.
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        frame.setPadding(padding, padding / 2, padding, 0)
        frame.addView(input)

        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.history_rename_title)
            .setView(frame)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        val presenter = RenamePresenter()
        // A null code shows nothing; a code not listed shows the generic error.
        val errors = Observer<String?> { code ->
            if (code != null) {
                input.error = context.getString(
                    when (code) {
                        "FILE_TAKEN" -> R.string.history_rename_error_taken
                        "OLD_FILE_REMOVED_ERROR" -> R.string.history_rename_error_removed
                        else -> R.string.history_rename_error_unknown
                    }
                )
            }
        }
        presenter.errorMessage.observe(viewLifecycleOwner, errors)
        // The observer is removed on dismiss, so a closed dialog's input no longer receives
        // errors.
        dialog.setOnDismissListener { presenter.errorMessage.removeObserver(errors) }
        dialog.setOnShowListener {
            // Set here so a failed rename does not close the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Surrounding spaces are dropped; an empty name shows an error and an unchanged
                // name closes without renaming.
                val newName = input.text.toString().trim()
                when {
                    newName.isEmpty() -> input.error = context.getString(R.string.history_rename_error_empty)
                    newName == oldName -> dialog.dismiss()
                    else -> DispatchRunnable(info, downloadManager, newName, RenameCallback(presenter, dialog), 2).run()
                }
            }
        }
        dialog.show()
    }

    /** The view-mode popup under the more icon: rows, grid, cards, or delete every item. */
    fun showViewModes(anchor: View) {
        // The delete-all row deletes the chosen items (ActionCallback 0): every item is chosen
        // first, and choosing ends.
        endSelection()
        // Every item is marked after endSelection cleared them, so delete-all finds them all. The
        // marks stay if the popup closes another way, but nothing draws them outside choosing and
        // startSelection clears them.
        adapter.mediaItems.forEach { it.selected = true }
        // The popup inflates its own layout.
        val popup = ViewModePopupWindow(requireContext(), 0)
        popup.viewModeListener = HistoryItemCallback(this, 1)
        popup.deleteAllListener = ActionCallback(this, 0)
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // Gravity.END aligns the popup's end edge with the anchor's.
        popup.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    fun startSelection() {
        // Choosing starts with nothing chosen, so the delete icon starts dimmed.
        adapter.mediaItems.forEach { it.selected = false }
        selectionMode = true
        refreshSelection()
    }

    fun endSelection() {
        adapter.mediaItems.forEach { it.selected = false }
        selectionMode = false
        refreshSelection()
    }

    fun toggleSelection(info: MediaInfo) {
        info.selected = !info.selected
        refreshSelection()
    }

    fun selectedItems(): List<MediaInfo> = adapter.mediaItems.filter { it.isSelected() }

    private fun refreshSelection() {
        // Redraws the marks, which SelectionDecoration draws from each item's selected flag.
        binding.recyclerView.invalidateItemDecorations()
        updateHeader()
    }

    /**
     * The action icon: outside choosing it starts choosing (shown while there is something to
     * choose); while choosing it deletes the chosen items, dimmed until one is chosen.
     */
    fun updateHeader() {
        // The list observer can call this before binding and adapter are set; it does nothing
        // then.
        if (!::binding.isInitialized || !::adapter.isInitialized) return
        // Choosing ends by itself once the list is empty, for example after every chosen item was
        // deleted.
        if (selectionMode && adapter.mediaItems.isEmpty()) {
            selectionMode = false
            binding.recyclerView.invalidateItemDecorations()
        }
        val icon = binding.actionIcon
        if (selectionMode) {
            icon.setImageResource(R.drawable.ic_history_delete_selected)
            icon.visibility = View.VISIBLE
            // Dimmed to 0.4 alpha while nothing is chosen.
            icon.alpha = if (selectedItems().isEmpty()) 0.4f else 1f
        } else {
            icon.setImageResource(R.drawable.ic_history_select)
            icon.alpha = 1f
            icon.visibility = if (adapter.mediaItems.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * A tap on an item: chooses it while choosing, else plays it (HistoryItemCallback 0).
     */
    class ItemTapHandler(val fragment: DownloadedHistoryFragment, val play: ItemClickHandler) : ItemClickHandler {
        override fun invoke(arg: Any?): Any? {
            // arg must be a MediaInfo; any other type throws ClassCastException.
            val info = arg as MediaInfo
            if (fragment.selectionMode) {
                fragment.toggleSelection(info)
                // Returns here so a tap while choosing never plays the item.
                return Unit
            }
            return play.invoke(info)
        }
    }

    /** Marks the chosen items while choosing: a tint over the item and a check in its corner. */
    inner class SelectionDecoration : RecyclerView.ItemDecoration() {
        private val tint = Paint()
        private val badge = Paint(Paint.ANTI_ALIAS_FLAG)
        private val check = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Outside choosing nothing is drawn, even for items still marked selected.
            if (!selectionMode) return
            val context = parent.context
            val density = context.resources.displayMetrics.density
            // Colors are read on every draw from the parent's context.
            tint.color = ContextCompat.getColor(context, R.color.history_selection_tint)
            badge.color = ContextCompat.getColor(context, R.color.theme_color_0)
            check.color = 0xFFFFFFFF.toInt()
            check.style = Paint.Style.STROKE
            check.strokeWidth = 2.5f * density
            val radius = 11 * density
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Skips children without a valid adapter position, such as views being removed
                // (NO_POSITION, -1).
                if (position < 0 || position >= adapter.itemCount) continue
                if (!adapter.getItem(position).isSelected()) continue
                c.drawRect(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), tint)
                // The badge sits 6 dp inside the top-right corner: at density 2.0 the radius is 22
                // px and the centre 34 px left of the right edge and 34 px below the top.
                val cx = child.right - radius - 6 * density
                val cy = child.top + radius + 6 * density
                c.drawCircle(cx, cy, radius, badge)
                val mark = Path()
                // The check is scaled to the radius, so it stays inside the badge at any density.
                mark.moveTo(cx - radius * 0.45f, cy)
                mark.lineTo(cx - radius * 0.1f, cy + radius * 0.35f)
                mark.lineTo(cx + radius * 0.45f, cy - radius * 0.3f)
                c.drawPath(mark, check)
            }
        }
    }

    companion object {
        const val PREF_LAYOUT_MODE = "pref_history_layout_mode"
    }
}
