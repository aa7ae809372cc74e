package e7

/** kotlinx.serialization's PolymorphicSerializer under its R8 name e7.d_2. */
typealias d_2<T> = kotlinx.serialization.PolymorphicSerializer<T>
