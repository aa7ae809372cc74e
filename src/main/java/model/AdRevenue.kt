package model

/** One paid ad impression, as reported to analytics. */
data class AdRevenue(
    val platform: AdPlatform,
    val source: AdSource,
    val value: Double,
    val adUnitId: String,
    val currency: String,
    val format: AdFormat,
    val precision: String
)
