package callback

/**
 * What the daily-limit dialog hands an ad to run after it (DialogActionClickListener): kind 6
 * follows a rewarded ad, kind 7 an interstitial; either way the wrapped callback runs. Not
 * app.download.CallbackAdapter.
 */
class CallbackAdapter(val callback: PendingAction, val kind: Int) : PendingAction {
    /**
     * kind is not read; both ad kinds run the callback and return its result.
     */
    override fun invoke(): Any? = callback.invoke()
}
