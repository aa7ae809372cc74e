/*
 * Links a rewarded ad's display to its MaxAdsManager and a shared reward flag.
 */
package ads2

import app.ads.base.BaseAd
import com.bumptech.glide.JsonValues
import kotlin.jvm.internal.Ref

class DownloadAdapter(val owner: MaxAdsManager, val callback: Ref.BooleanRef) : JsonValues() {

    /**
     * A failed display clears the manager's rewarded-ready flag.
     */
    fun notifyDisplayFailed(ad: BaseAd, error: String) {
        owner.rewardedReady.set(false)
    }
}
