// Stand in for Glide's bitmap transformations under the names R8 gave them in package S1
// (com.bumptech.glide.load.resource.bitmap): h_2 CenterCrop, j_2 CircleCrop, x_2 RoundedCorners.
package S1

typealias h_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias j_2 = com.bumptech.glide.load.resource.bitmap.CircleCrop
typealias x_2 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
