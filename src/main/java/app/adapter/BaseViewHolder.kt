/*
 * Empty base holder that adds nothing to RecyclerView.ViewHolder; SwitchViewHolder extends it.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
