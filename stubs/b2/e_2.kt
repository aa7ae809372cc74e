// Stands in for Glide's RequestOptions under the name R8 gave it (b2.e_2): a thin subclass whose n
// is the two-argument transform the release build called (its second argument, "required", is
// what the one-argument public transform passes).
package b2

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

open class e_2 : RequestOptions() {
    fun n(transformation: Transformation<Bitmap>, required: Boolean): RequestOptions = transform(transformation)
}
