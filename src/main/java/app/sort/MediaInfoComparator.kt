package app.sort

import media.MediaInfo

/** Orders the download list; kind 6 (the home list) puts the newest item first. */
class MediaInfoComparator(val kind: Int) : Comparator<MediaInfo> {
    /**
     * Larger createdAt first; kind does not change the order.
     */
    override fun compare(a: MediaInfo, b: MediaInfo): Int = b.createdAt.compareTo(a.createdAt)
}
