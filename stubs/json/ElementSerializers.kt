package json

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// kotlinx-serialization-json's internal JSON element serializers, by the names StartupAction uses:
// each gives the descriptor of the real public serializer (JsonLiteral's is internal, so it is
// built here the same way: a string primitive).

object PrimitiveElementSerializer {
    val descriptor: SerialDescriptor = JsonPrimitive.serializer().descriptor
}

object NullElementSerializer {
    val descriptor: SerialDescriptor = JsonNull.serializer().descriptor
}

object LiteralElementSerializer {
    val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
}

object ObjectElementSerializer {
    val descriptor: SerialDescriptor = JsonObject.serializer().descriptor
}

object ArrayElementSerializer {
    val descriptor: SerialDescriptor = JsonArray.serializer().descriptor
}
