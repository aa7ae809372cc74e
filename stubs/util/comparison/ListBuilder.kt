package util.comparison

/** Guava's ImmutableList.Builder under the name CallbackTask uses. */
typealias ListBuilder = com.google.common.collect.ImmutableList.Builder<Any?>

/** Guava's ImmutableList under the name CallbackTask uses. */
typealias ReadOnlyList = com.google.common.collect.ImmutableList<*>
