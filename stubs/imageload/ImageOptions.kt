// Stands in for Glide's RequestOptions under the name the release build's list row used
// (imageload.ImageOptions): a thin subclass with the two-argument transform it called.
package imageload

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

open class ImageOptions : RequestOptions() {
    fun transform(transformation: Transformation<Bitmap>, required: Boolean): RequestOptions = transform(transformation)
}
