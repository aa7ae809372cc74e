/*
 * Popup with three view mode choices and a delete-all entry, inflated from popup_view_mode in the
 * constructor. The caller sets the listeners after construction. Each tap calls the matching
 * listener, if one is set, and then dismisses the popup.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.download.home.ActionCallback
import app.download.home.HistoryItemCallback
import com.video.downloader.R

class ViewModePopupWindow(val context: Context, layoutId: Int) : PopupWindow(), View.OnClickListener {

    private lateinit var listViewTitle: TextView
    private lateinit var gridViewTitle: TextView
    private lateinit var detailViewTitle: TextView
    private lateinit var deleteAllFilesText: TextView
    /**
     * Receives 0 for list, 1 for grid and 2 for detail view.
     */
    var viewModeListener: HistoryItemCallback? = null
    var deleteAllListener: ActionCallback? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, since the popup's view has no parent until it is shown.
        val view: View = inflater.inflate(R.layout.popup_view_mode, null, false)

        listViewTitle = view.findViewById<TextView>(R.id.tv_view_list)
        gridViewTitle = view.findViewById<TextView>(R.id.tv_view_grid)
        detailViewTitle = view.findViewById<TextView>(R.id.tv_view_detail)
        deleteAllFilesText = view.findViewById<TextView>(R.id.tv_delete_all)

        listViewTitle.setOnClickListener(this)
        gridViewTitle.setOnClickListener(this)
        detailViewTitle.setOnClickListener(this)
        deleteAllFilesText.setOnClickListener(this)

        contentView = view
    }

    /**
     * The clicked view is matched against the four rows. With a null listener the tap still
     * dismisses the popup, and clicks from any other view do nothing.
     */
    override fun onClick(view: View) {
        when (view) {
            listViewTitle -> {
                viewModeListener?.invoke(0)
                dismiss()
            }

            gridViewTitle -> {
                viewModeListener?.invoke(1)
                dismiss()
            }

            detailViewTitle -> {
                viewModeListener?.invoke(2)
                dismiss()
            }

            deleteAllFilesText -> {
                deleteAllListener?.invoke()
                dismiss()
            }
        }
    }
}
