package model

/** The ad network behind a mediated ad, as read from its adapter or network name. */
enum class AdSource {
    /**
     * Lower-case like AdPlatform, so name() returns exactly these spellings.
     */
    googleadmanager, admob, applovin, chartboost, facebook, hyprmx, mintegral, ogury, smaato, unity,
    adcolony, pangle, bytedance, appodeal, inmobi, vungle, admost, topon, maio, mytarget, tapjoy,
    nend, fyber, ironsource, unknown
}
