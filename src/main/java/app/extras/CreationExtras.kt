/*
 * Holds extras keyed by Key; equality and hash depend only on the map's entries, so different
 * subclasses holding equal entries compare equal.
 */
package app.extras

import app.keys.Key
import java.util.LinkedHashMap

abstract class CreationExtras {
    val extras: LinkedHashMap<Key<*>, Any?> = LinkedHashMap()

    final override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"

}
