package logging

/** The base of the ad revenue listeners. */
open class AdRevenueListenerBase
