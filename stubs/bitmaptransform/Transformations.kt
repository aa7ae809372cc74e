// Stand in for Glide's CenterCrop and RoundedCorners under the names the release build's list row
// used.
package bitmaptransform

typealias CropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias CornerTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
