package app.download.home

import androidx.lifecycle.Observer
import app.adapter.DownloadMediaInfoTaskAdapter
import app.ads.AdWrapper
import media.MediaInfo
import app.config.RemoteConfig
import app.sort.MediaInfoComparator

/**
 * Kind 0 watches the media list; any other kind watches a map of ads, keyed so that "home" gives
 * the native ad slot.
 */
class LiveDataObserver : Observer<Any?> {

    override fun onChanged(h: Any?) {
        if (this.kind != 0) {
            val hashMap: HashMap<*, *> = h as HashMap<*, *>
            val adItem: AdWrapper? = hashMap["home"] as AdWrapper?
            if (RemoteConfig.getBoolean("enabled_home_native_ads")) {
                val downloadMediaInfoTaskAdapter = fragment.binding.recyclerView.adapter as DownloadMediaInfoTaskAdapter
                downloadMediaInfoTaskAdapter.adItem = adItem
                downloadMediaInfoTaskAdapter.updateDisplayList()
                return
            }
            return
        }
        // The list is sorted into a new copy, so the observed LiveData list is left unchanged.
        val sortedWith: List<MediaInfo> = (h as List<MediaInfo>).sortedWith(MediaInfoComparator(6))
        val downloadMediaInfoTaskAdapter2 = fragment.binding.recyclerView.adapter as DownloadMediaInfoTaskAdapter
        val mediaItems: MutableList<MediaInfo> = downloadMediaInfoTaskAdapter2.mediaItems
        // The adapter's list is replaced in place rather than swapped, because the adapter keeps
        // its own reference to it; the layout is refreshed before the display list is rebuilt.
        mediaItems.clear()
        mediaItems.addAll(sortedWith)
        downloadMediaInfoTaskAdapter2.updateLayoutManager()
        downloadMediaInfoTaskAdapter2.updateDisplayList()
    }

    constructor(fragment: HomeFragment, i: Int) {
        kind = i
        this.fragment = fragment
    }

    val fragment: HomeFragment
    val kind: Int
}
