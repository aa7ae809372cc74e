/*
 * Applies LiveData-style updates to the home list adapter, in one of two modes chosen by kind.
 * Kind 0 treats the value as a list of media items, sorts it with MediaInfoComparator(6) and
 * refreshes the layout and display list. Any other kind reads the home entry of a map as the
 * adapter's ad item, but only while the enabled_home_native_ads remote flag is on. Otherwise the
 * map is ignored. Both modes need the adapter to be a DownloadMediaInfoTaskAdapter.
 */
package app.download.home

import androidx.lifecycle.Observer
import app.adapter.DownloadMediaInfoTaskAdapter
import app.ads.AdWrapper
import media.MediaInfo
import app.config.RemoteConfig
import app.sort.MediaInfoComparator

class HomeListObserver : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (this.kind != 0) {
            val hashMap: HashMap<*, *> = value as HashMap<*, *>
            val adItem: AdWrapper? = hashMap["home"] as AdWrapper?
            if (RemoteConfig.getBoolean("enabled_home_native_ads")) {
                val downloadMediaInfoTaskAdapter = fragment.binding.recyclerView.adapter as DownloadMediaInfoTaskAdapter
                downloadMediaInfoTaskAdapter.adItem = adItem
                downloadMediaInfoTaskAdapter.updateDisplayList()
                return
            }
            return
        }
        val sortedItems: List<MediaInfo> = (value as List<MediaInfo>).sortedWith(MediaInfoComparator(6))
        val downloadMediaInfoTaskAdapter = fragment.binding.recyclerView.adapter as DownloadMediaInfoTaskAdapter
        val mediaItems: MutableList<MediaInfo> = downloadMediaInfoTaskAdapter.mediaItems
        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // list reference.
        mediaItems.clear()
        mediaItems.addAll(sortedItems)
        downloadMediaInfoTaskAdapter.updateLayoutManager()
        downloadMediaInfoTaskAdapter.updateDisplayList()
    }

    constructor(fragment: HomeFragment, kind: Int) {
        this.kind = kind
        this.fragment = fragment
    }

    val fragment: HomeFragment
    val kind: Int
}
