package json

/** kotlinx.serialization.json.Json under the name DeferredAction uses. */
typealias JsonFormat = kotlinx.serialization.json.Json

/** kotlinx.serialization.json.JsonNames (alternative names of an element) under the name DeferredAction uses. */
typealias AlternativeNames = kotlinx.serialization.json.JsonNames
