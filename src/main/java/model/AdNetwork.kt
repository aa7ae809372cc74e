package model

/** The mediation platform that served an ad. */
enum class AdNetwork {
    googleadmob, applovinmax
}
