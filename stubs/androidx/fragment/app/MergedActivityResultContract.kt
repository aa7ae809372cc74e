// Stands in for the ActivityResultContract that R8 merged into one class, picked by kind:
// kind 2 is androidx.activity's ActivityResultContracts.RequestPermission, kind 3 its
// StartActivityForResult. Each kind hands on to the real contract.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class MergedActivityResultContract(val kind: Int) : ActivityResultContract<Any?, Any?>() {
    private val permission = ActivityResultContracts.RequestPermission()
    private val activity = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Any?): Intent =
        if (kind == 2) permission.createIntent(context, input as String) else activity.createIntent(context, input as Intent)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? =
        if (kind == 2) permission.parseResult(resultCode, intent) else activity.parseResult(resultCode, intent)

    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? {
        if (kind != 2) {
            return null
        }
        val result = permission.getSynchronousResult(context, input as String) ?: return null
        return SynchronousResult(result.value)
    }
}
