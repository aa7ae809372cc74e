/*
 * A single (Any?) -> Any? function with twelve branches, picked by a mode fixed at construction:
 * byte-to-hex text, URL-encoding a map entry, narrowing coroutine dispatchers, a constant, a
 * Firebase settings-corruption handler, and several serializer and descriptor-building steps. Each
 * call casts p1 to the type its mode expects, so a wrong argument throws instead of returning
 * null. The exceptions are modes 2 and 3, which use safe casts, and mode 4, which ignores p1. The
 * secondary constructor always yields mode 6.
 */
@file:OptIn(InternalSerializationApi::class)

package unnamed

import androidx.datastore.core.CorruptionException
import com.google.firebase.sessions.FirebaseSessionsComponent
import java.net.URLEncoder
import java.util.Locale
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializerOrNull

/**
 * Single-argument function whose behaviour is selected by [mode].
 */
class MultiModeFunction(val mode: Int) : (Any?) -> Any? {

    /**
     * The config argument is not stored; only mode 6 is kept.
     */
    constructor(config: e7.JsonElementSerializer) : this(6)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Byte as two-digit uppercase hex
                val b = p1 as Byte
                // %02x pads to two digits and treats a negative Byte as unsigned, so 10 gives 0A
                // and -1 gives FF.
                return String.format("%02x", b).uppercase(Locale.US)
            }
            1 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as String
                // Both parts are encoded as UTF-8 form data, so key a b and value c&d give
                // a+b=c%26d; a non-String key or value throws.
                return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
            }
            // Safe casts return null when p1 is another type; mode 3 narrows further to
            // executor-backed dispatchers.
            2 -> return p1 as? kotlinx.coroutines.CoroutineDispatcher
            3 -> return p1 as? kotlinx.coroutines.ExecutorCoroutineDispatcher
            // Returns a constant; p1 is ignored.
            4 -> return 1000L
            5 -> return FirebaseSessionsComponent.MainModule.Companion.handleSettingsCorruption(p1 as CorruptionException)
            6 -> {
                val builder = p1 as g7.ClassSerialDescriptorBuilder
                // Replaces any annotations the builder held with an empty list.
                builder.annotations = emptyList()
                return Unit
            }
            7 -> {
                val typeRef = p1 as kotlin.reflect.KClass<*>
                // Falls back to PolymorphicSerializer only when i7.Platform.isInterface accepts the type; otherwise the result
                // is null.
                return typeRef.serializerOrNull() ?: if (i7.Platform.isInterface(typeRef))
                    kotlinx.serialization.PolymorphicSerializer(typeRef)
                else
                    null
            }
            8 -> {
                // Shares mode 7's lookup; only the wrapping of the result differs.
                val typeRef = p1 as kotlin.reflect.KClass<*>
                val serializer =
                    typeRef.serializerOrNull() ?: if (i7.Platform.isInterface(typeRef))
                        kotlinx.serialization.PolymorphicSerializer(typeRef)
                    else
                        null
                // A null serializer stays null; f7.BuiltinSerializers.nullable is applied only when one was found.
                return serializer?.let { f7.BuiltinSerializers.nullable(it) }
            }
            9 -> {
                // Only checks the type: a non-builder argument throws, otherwise nothing changes.
                p1 as g7.ClassSerialDescriptorBuilder
                return Unit
            }
            10 -> {
                val builder = p1 as g7.ClassSerialDescriptorBuilder
                // Five elements are added under these names in this fixed order, each with a
                // j7.DeferredDescriptor constructed from its own StartupAction.
                g7.ClassSerialDescriptorBuilder.element(builder, "JsonPrimitive", j7.DeferredDescriptor(app.download.StartupAction(17)))
                g7.ClassSerialDescriptorBuilder.element(builder, "JsonNull", j7.DeferredDescriptor(app.download.StartupAction(18)))
                g7.ClassSerialDescriptorBuilder.element(builder, "JsonLiteral", j7.DeferredDescriptor(app.download.StartupAction(19)))
                g7.ClassSerialDescriptorBuilder.element(builder, "JsonObject", j7.DeferredDescriptor(app.download.StartupAction(20)))
                g7.ClassSerialDescriptorBuilder.element(builder, "JsonArray", j7.DeferredDescriptor(app.download.StartupAction(21)))
                return Unit
            }
            else -> {
                // Every mode outside 0..10 lands here, expecting an entry of String key and JsonElement
                // value.
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as kotlinx.serialization.json.JsonElement
                // The result is the key as written by printQuoted, a colon, then the element's
                // toString, with no spaces.
                val stringBuilder = StringBuilder()
                k7.StringOps.printQuoted(stringBuilder, key)
                stringBuilder.append(':')
                stringBuilder.append(value)
                return stringBuilder.toString()
            }
        }
    }
}
