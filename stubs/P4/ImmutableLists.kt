package P4

import com.google.common.collect.ImmutableList

/** Guava's package-private ImmutableList.asImmutableList under the name SwitchingCallback uses. */
object ImmutableLists {
    /** The first count elements of array as an immutable list. */
    fun fromArray(count: Int, array: Array<Any?>): ImmutableList<Any> =
        ImmutableList.copyOf(array.copyOf(count).map { it!! })
}
