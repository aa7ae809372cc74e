/*
 * Shows each flattened row, a Pair of indented name and SdkNode, as one TextView coloured green
 * when the node is valid and red otherwise.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import kotlin.Pair

class InspectorListAdapter(private val context: Context, list: ArrayList<*>) : ArrayAdapter<Any>(context, android.R.layout.simple_list_item_1, list as MutableList<Any>) {
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // A recycled TextView is reused; a new one is full width, 80 px tall and vertically centred
    // (gravity 16).
    val row = (convertView as? TextView) ?: TextView(context).apply { setLayoutParams(android.view.ViewGroup.LayoutParams(-1, 80)); gravity = 16; textSize = 18f; setPadding(20, 0, 20, 0) }
    val pair = getItem(position)!!
    row.text = (pair as Pair<String, SdkNode>).first
    row.setTextColor(if ((pair.second).valid) Color.GREEN else Color.RED)
    return row
  }
}
