// Stands in for androidx.core's ContextCompat.getColor under the name the release build used.
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
