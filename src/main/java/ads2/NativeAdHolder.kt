/*
 * Mutable state for one native ad load: its loading flag, retry count, loader and loaded ad.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import java.util.concurrent.atomic.AtomicBoolean

class NativeAdHolder(val isLoading: AtomicBoolean) {
    var retryCount = 0
    var loader: MaxNativeAdLoader? = null
    var ad: MaxAd? = null
}
