package f7

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** kotlinx.serialization's builtins under their R8 name f7.a_2: b is .nullable. */
object a_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable
}
