package c1

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

/** kotlinx.serialization's class-serializer lookup under an R8-merged name c1.e_2: A is serializerOrNull;
 *  y is kotlin.io's Reader.readText (the whole Reader as a String). */
object e_2 {
    @JvmStatic
    @OptIn(InternalSerializationApi::class)
    fun A(kClass: KClass<*>): KSerializer<*>? = kClass.serializerOrNull()

    @JvmStatic
    fun y(reader: java.io.Reader): String = reader.readText()
}
