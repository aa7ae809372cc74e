package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import core.AppContainer
import media.MediaInfo

/**
 * The home screen's downloads: the items queued in this session, as the download manager publishes
 * them; also the screen's URL box, for a URL submitted from outside it.
 */
class DownloadingMediaViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once, when the view model is created.
     */
    val mediaInfoLiveData: MutableLiveData<ArrayList<MediaInfo>> = AppContainer.getInstance().getDownloadManager().queuedMediaList

    /** The URL state the home screen checks and resolves; set by the screen. */
    var urlState: MutableLiveData<String>? = null

    /** Submits the URL again, as the download button does. */
    fun onUrlEntered(url: String) {
        // Does nothing while urlState is null, that is, until the screen sets it.
        urlState?.value = url
    }
}
