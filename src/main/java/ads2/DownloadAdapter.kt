package ads2

import app.ads.base.BaseAd
import com.bumptech.glide.e_2
import kotlin.jvm.internal.Ref

class DownloadAdapter(val owner: MaxAdsManager, val callback: Ref.BooleanRef) : e_2() {

    /**
     * Any display failure just marks the rewarded ad as not ready; the error text is not used.
     */
    fun notifyDisplayFailed(ad: BaseAd, error: String) {
        owner.rewardedReady.set(false)
    }
}
