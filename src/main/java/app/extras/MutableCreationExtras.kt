/*
 * Copies the initial extras once at construction, then reads and writes typed values by key; later
 * changes to the source are not seen.
 */
package app.extras

import app.keys.Key

class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: Key<T>): T? = extras[key] as T?

    fun <T : Any> set(key: Key<T>, t: T?) {
        // Setting null stores a null entry rather than removing the key, so the key still counts
        // for equality.
        extras[key] = t
    }
}
