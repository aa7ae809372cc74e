package model

/** The mediation platform that served an ad. */
enum class AdPlatform {
    /**
     * Lower-case constants, so renaming one changes its name() text.
     */
    googleadmob, applovinmax
}
