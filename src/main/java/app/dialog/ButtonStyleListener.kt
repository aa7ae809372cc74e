/*
 * Styles an AlertDialog's buttons when the dialog is shown, by acting as its show listener. A
 * style code of 0 gives the faded-negative confirm look, and every other code gives the default
 * look. Both routines read the buttons through getButton, which has no views to return before the
 * dialog exists.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.video.downloader.R

class ButtonStyleListener(dialog: AlertDialog, styleType: Int) :
    DialogInterface.OnShowListener {

    val dialog: AlertDialog
    val styleType: Int

    init {
        this.dialog = dialog
        this.styleType = styleType
    }

    /**
     * The incoming DialogInterface is ignored, and styling always targets the dialog given to the
     * constructor.
     */
    override fun onShow(dialog: DialogInterface?) {
        when (styleType) {
            0 -> styleAlphaConfirm(this.dialog)
            else -> default(this.dialog)
        }
    }

    private fun default(dialog: AlertDialog) {
        // Positive Button
        val btnPositive: TextView = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setTypeface(btnPositive.getTypeface(), Typeface.BOLD)

        // Negative Button
        val btnNegative: TextView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        val colorNormal = ContextCompat.getColor(dialog.context, R.color.grey_200)
        btnNegative.setTextColor(colorNormal)
    }


    private fun styleAlphaConfirm(dialog: AlertDialog) {
        // Get ra 2 nút
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // --- Positive Button (Button 1) ---
        positiveButton.setTypeface(positiveButton.getTypeface(), Typeface.BOLD)

        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        // The cast requires the button's parent to be a LinearLayout. Any other parent type throws
        // a ClassCastException here.
        val layoutParams = negativeButton.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.rightMargin += negativeButton.getContext().getResources()
            .getDimensionPixelSize(R.dimen.padding_16)
        // Fade the negative button's text to 70% of its alpha
        val currentColor = negativeButton.getCurrentTextColor()
        val alphaFactor: Float = 0.7f
        // For an opaque color, alpha 255 times 0.7 gives 178.5, which toInt truncates to 178. Red,
        // green and blue stay unchanged.
        val newAlpha = (Color.alpha(currentColor).toFloat() * alphaFactor).toInt()
        val newColor =
            Color.argb(
                newAlpha,
                Color.red(currentColor),
                Color.green(currentColor),
                Color.blue(currentColor)
            )

        // Áp dụng MÀU MỚI
        negativeButton.setTextColor(newColor)
        negativeButton.setTypeface(negativeButton.getTypeface(), Typeface.BOLD)
    }
}
