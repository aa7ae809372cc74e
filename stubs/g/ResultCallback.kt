package g

/** androidx.activity's ActivityResultCallback under its R8 name g.ResultCallback. */
typealias ResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
