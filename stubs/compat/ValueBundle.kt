// Stands in for androidx.core InputContentInfoCompat's pre-API-25 holder, which R8 merged into a
// shared value class: the content Uri, its description and link.
package compat

import android.content.ClipDescription
import android.net.Uri

class ValueBundle(val contentUri: Uri?, val description: ClipDescription?, val linkUri: Uri?, val kind: Int)
