/*
 * Shows theme colors as a fixed grid whose column count and spacing are derived from the screen
 * width, with the saved theme color preselected; a ColorPickListener given later is handed to the
 * adapter.
 */
package com.video.downloader.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.PrefsAndDurations
import com.video.downloader.R

import app.dialog.ColorAdapter
import app.dialog.ColorPickListener
import app.dialog.FixedGridLayoutManager
import theme.ThemeItemDecoration

class ThemePickerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    
    init {
        val itemWidth = context.resources.getDimensionPixelSize(R.dimen.picker_item_width)
        val itemHeight = context.resources.getDimensionPixelSize(R.dimen.picker_item_height)
        val itemDividerHeight = context.resources.getDimensionPixelSize(R.dimen.picker_item_divider_height)
        val itemExtra = context.resources.getDimensionPixelSize(R.dimen.picker_item_extra)

        // 按屏幕宽度计算列数和间距
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Worked case: a 1080 px screen with itemHeight 60 leaves 960; itemWidth 150 gives 6
        // columns of 160 px each, and with itemExtra plus itemDividerHeight at 20 the divider is
        // (30 * 1.2 - 20) = 16. The width must cover at least one itemWidth, or column is 0 and
        // the next division throws.
        val width = size.x - itemHeight * 2
        val column = width / itemWidth
        val itemAvgWidth = width / column
        val divider = ((itemAvgWidth - itemWidth + itemExtra + itemDividerHeight) * 1.2f - (itemExtra + itemDividerHeight)).toInt()

        layoutManager = FixedGridLayoutManager(column)
        // Guarded so the grid decoration is added at most once.
        if (itemDecorationCount == 0) {
            addItemDecoration(ThemeItemDecoration(column, divider))
        }

        // The stored value, 0 when unset, is used directly as the selected adapter position.
        val themeColor = PrefsAndDurations.preferences(context).getInt("pref_theme_color",
                0)
        val colorAdapter = ColorAdapter()
        colorAdapter.selectedPosition=themeColor
        adapter = colorAdapter
    }

    fun setColorPickListener(listener: ColorPickListener?) {
        if (null != adapter) {
            val colorAdapter = adapter as ColorAdapter
            colorAdapter.listener = listener
        }
    }
}
