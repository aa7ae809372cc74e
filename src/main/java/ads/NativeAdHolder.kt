/*
 * Holds one native ad slot's loading flag, its loaded ad and its failure count for retry delays.
 */
package ads

import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.atomic.AtomicBoolean

class NativeAdHolder(
    @JvmField val isLoading: AtomicBoolean
) {

    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var retryCount: Int = 0
}
