// Stands in for androidx.core InputContentInfoCompat's API 25 holder (private there), made by
// TaskCallback kind 0: wraps the platform InputContentInfo.
package app.download.listener

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class ContentInfoApi25(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
    val info = InputContentInfo(contentUri!!, description!!, linkUri)
}
