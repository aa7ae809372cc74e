package app.callbacks

import app.dialog.QualityFragment

/** A one-value callback picked by kind; kind 10: sizes fetched for the quality sheet. */
class QualitySizesCallback(val owner: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * value and kind are not read. An owner that is not a QualityFragment throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        val fragment = owner as QualityFragment
        // The list shows each item's size from the item itself; the rows are drawn again.
        if (fragment.view != null) {
            fragment.rvQuality.adapter?.notifyDataSetChanged()
        }
        return Unit
    }
}
