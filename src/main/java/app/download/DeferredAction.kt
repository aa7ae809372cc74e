package app.download

import app.download.home.HomeFragment
import callback.PendingAction
import com.video.downloader.VideoDownloaderApplication
import descriptor.Descriptor
import descriptor.DescriptorKind
import generated.EnumTypeDescriptor
import generated.EnumTypeSerializer
import generated.GeneratedDescriptor
import json.AlternativeNames
import json.JsonFormat
import jsonsupport.NameRules
import kotlinx.serialization.SerializationException as JsonException

class DeferredAction(val mode: Int, val first: Any, val second: Any) : PendingAction {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val list = first as LinkedHashMap<*, *>
                val appContext = second as VideoDownloaderApplication
                // Shows one ad per placement key, in the map's insertion order.
                list.forEach { (s, loadSource) ->
                    VideoDownloaderApplication.adsHelper.showAdForPlacement(
                        appContext,
                        s as String,
                        loadSource
                    )
                }
                Unit
            }
            1 -> {
                val fragment = first as HomeFragment
                val url = second as String
                fragment.downloadUrlState.k(url)
                Unit
            }
            2 -> {
                val parent = first as EnumTypeSerializer
                val key = second as String
                // The descriptor is sized to the enum's value count so that the element indices
                // match the ordinals.
                val lookup: GeneratedDescriptor = EnumTypeDescriptor(key, parent.values.size)
                parent.values.forEach { lookup.addElement(it.name, false) }
                lookup
            }
            else -> {
                val item = first as Descriptor
                val state = second as JsonFormat
                val lookupTable = mutableMapOf<String, Int>()

                // Naming rules are checked before aliases are collected, so a failure there throws
                // before any alias work.
                NameRules.verify(item, state)

                // Map every alternative name to its element index, rejecting duplicates
                for (index in 0 until item.elementCount()) {
                    // An element can have at most one AlternativeNames annotation, otherwise
                    // singleOrNull gives null and the element's aliases are skipped.
                    val annotation = item.elementAnnotations(index).filterIsInstance<AlternativeNames>().singleOrNull()

                    when (annotation) {
                        null -> {
                        }
                        else -> for (alias in annotation.names) {
                            val key = when (item.kind) {
                                DescriptorKind.ENUM -> "enum value"
                                else -> "property"
                            }

                            val desc = item.elementName(index)

                            // An alias already taken by another element, or repeated on the same
                            // element, stops with a JsonException naming both owners.
                            if (lookupTable.containsKey(alias)) {
                                val old = item.elementName(lookupTable.getValue(alias))

                                throw JsonException("The suggested name '$alias' for $key $desc is already one of the names for $key ${old} in $item")
                            }
                            lookupTable[alias] = index
                        }
                    }
                }

                // When no element has aliases, the shared empty map is returned in place of the
                // new mutable one.
                when (lookupTable) {
                    emptyMap<String, Int>() -> emptyMap<String, Int>()
                    else -> lookupTable
                }
            }
        }
    }
}
