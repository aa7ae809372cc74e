package c1

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

/** kotlinx.serialization's class-serializer lookup: serializerOrNull. */
object Serializers {
    @JvmStatic
    @OptIn(InternalSerializationApi::class)
    fun serializerOrNull(kClass: KClass<*>): KSerializer<*>? = kClass.serializerOrNull()
}
