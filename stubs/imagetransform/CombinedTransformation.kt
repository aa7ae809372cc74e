// Stands in for Glide's MultiTransformation under the name the release build's list row used.
package imagetransform

typealias CombinedTransformation<T> = com.bumptech.glide.load.MultiTransformation<T>
