package app.download.home

import androidx.lifecycle.Observer
import app.util.AppLogger

/**
 * Watches the banner's visibility for the language screen, which lays nothing out around a banner:
 * it only logs the changes.
 */
class LanguageBannerObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value is logged as the text "null"; nothing else reacts.
        AppLogger.logDebug("SelectLanguage banner visible: $value")
    }
}
