/*
 * Runs one of four deferred jobs picked by mode. Mode 0 loads a native ad for each placement, and
 * mode 1 hands a URL to the home fragment's downloadUrlState; both return Unit. Mode 2 builds an
 * enum descriptor from a serializer's values. Any other mode builds a map from each alternative
 * JSON name to its element index, after the descriptor is checked against the Json settings.
 */
package app.download

import androidx.lifecycle.setOrPostValue
import app.download.home.HomeFragment
import callback.PendingAction
import com.video.downloader.VideoDownloaderApplication
import generated.EnumTypeDescriptor
import generated.EnumTypeSerializer
import generated.GeneratedDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import jsonsupport.NameRules
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class DeferredAction(val mode: Int, val first: Any, val second: Any) : PendingAction {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val placements = first as LinkedHashMap<*, *>
                val application = second as VideoDownloaderApplication
                // Each key is cast to a String placement name, and its value is passed on
                // unchanged as the load source, in the map's insertion order.
                placements.forEach { (placement, loadSource) ->
                    VideoDownloaderApplication.adsHelper.loadNativeAd(
                        application,
                        placement as String,
                        loadSource
                    )
                }
                Unit
            }
            1 -> {
                val fragment = first as HomeFragment
                val url = second as String
                fragment.downloadUrlState.setOrPostValue(url)
                Unit
            }
            2 -> {
                val serializer = first as EnumTypeSerializer
                val serialName = second as String
                // The descriptor is sized to the number of values, and each name is added in order
                // with false, so element indices follow the order of serializer.values.
                val descriptor: GeneratedDescriptor = EnumTypeDescriptor(serialName, serializer.values.size)
                serializer.values.forEach { descriptor.addElement(it.name, false) }
                descriptor
            }
            else -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val indexByName = mutableMapOf<String, Int>()

                NameRules.verify(descriptor, json)

                // Map every alternative name to its element index, rejecting duplicates
                for (index in 0 until descriptor.elementsCount) {
                    // singleOrNull gives null when an element has no JsonNames annotation or has
                    // more than one, and such an element adds no aliases.
                    val annotation = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()

                    when (annotation) {
                        null -> {
                        }
                        else -> for (alias in annotation.names) {
                            // This word is used only in the duplicate-name error message.
                            val kind = when (descriptor.kind) {
                                SerialKind.ENUM -> "enum value"
                                else -> "property"
                            }

                            val elementName = descriptor.getElementName(index)

                            // An alias already taken by another element, or repeated on the same
                            // element, stops with a SerializationException naming both owners.
                            if (indexByName.containsKey(alias)) {
                                val otherName = descriptor.getElementName(indexByName.getValue(alias))

                                throw SerializationException("The suggested name '$alias' for $kind $elementName is already one of the names for $kind ${otherName} in $descriptor")
                            }
                            // For example, element 0 with names "a" and "b" maps a to 0 and b to
                            // 0, then element 1 with the name "b" throws, naming both elements.
                            indexByName[alias] = index
                        }
                    }
                }

                // An empty result returns emptyMap() rather than the mutable map; otherwise the
                // collected map is returned.
                when (indexByName) {
                    emptyMap<String, Int>() -> emptyMap<String, Int>()
                    else -> indexByName
                }
            }
        }
    }
}
