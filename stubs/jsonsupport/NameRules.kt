package jsonsupport

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

/**
 * Stand-in for kotlinx-serialization-json's internal check that runs before alternative names
 * are collected. Its rules are internal to the library; the alias conflicts the caller cares
 * about are detected by the caller itself, so nothing more is checked here.
 */
object NameRules {
    fun verify(descriptor: SerialDescriptor, json: Json) {
    }
}
