// Stands in for Glide's MultiTransformation under the name R8 gave it (J1.e_2).
package J1

typealias e_2<T> = com.bumptech.glide.load.MultiTransformation<T>
