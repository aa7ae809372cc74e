package callback

/**
 * What the daily-limit dialog hands an ad to run after it (DialogActionClickListener): kind 6
 * follows a rewarded ad, kind 7 an interstitial; either way the wrapped callback runs. Not
 * app.download.CallbackAdapter.
 */
class CallbackAdapter(val callback: RewardCallback, val kind: Int) : RewardCallback {
    override fun invoke(): Any? = callback.invoke()
}
