package app.components

import android.content.Context
import androidx.work.impl.utils.PackageManagerHelper

/** WorkManager's PackageManagerHelper.setComponentEnabled under the name TaskRunnable uses. */
object ComponentEnabler {
    fun setComponentEnabled(context: Context?, klass: Class<*>, enabled: Boolean) {
        PackageManagerHelper.setComponentEnabled(context!!, klass, enabled)
    }
}
