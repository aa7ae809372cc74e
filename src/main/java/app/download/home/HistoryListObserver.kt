/*
 * Applies LiveData updates to the downloaded-history fragment, with mode choosing the payload.
 * Mode 1 replaces the adapter's media list and refreshes it. Any mode above 1 may place a native
 * ad into the list, depending on a remote flag. Both paths depend on owner.adapter already
 * existing.
 */
package app.download.home

import androidx.lifecycle.Observer

import app.ads.AdWrapper
import app.config.RemoteConfig
import media.MediaInfo

class HistoryListObserver(
    val owner: DownloadedHistoryFragment,
    val mode: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {

            0 -> {
                (value as Boolean)
            }

            1 -> {
                // The list is swapped in whole through clear and then addAll, so an empty list
                // leaves the adapter empty and duplicate entries are kept.
                val files = value as List<MediaInfo>


                // The adapter is attached and initialLayoutMode applied only once, on the first
                // list delivered.
                if (owner.loadPending.get()) {
                    owner.loadPending.set(false)
                    owner.binding.recyclerView.adapter = owner.adapter
                    owner.applyLayoutMode(owner.initialLayoutMode)
                }

                owner.adapter.mediaItems.clear()
                owner.adapter.mediaItems.addAll(files)

                // The layout manager is refreshed before the display list is rebuilt from the new
                // items.
                owner.adapter.updateLayoutManager()
                owner.adapter.updateDisplayList()
            }

            else -> {
                val map = value as HashMap<String, AdWrapper?>
                // This is null when the map has no entry for the key.
                val wrapper = map["download_history"]

                // With the flag off, adItem is left untouched, so any ad that was set earlier
                // stays in the list.
                if (RemoteConfig.isEnabled("enabled_history_native_ads")) {
                    owner.adapter.adItem = wrapper
                    owner.adapter.updateDisplayList()
                }
            }
        }
    }
}
