package app.rating

import android.content.Context
import service.ReviewManager

/**
 * Rating state: the in-app review manager (in reviewHolder), the review session a successful
 * review request gives, and the minimum counts (preference key to value) that must be reached
 * before the app asks for a rating.
 */
class AppRatingManager(val context: Context, val conditionMinimumReqLaunch: Map<String, Any>) {
    class ReviewHolder(val reviewManager: Any)

    /**
     * Built along with this object from its context, so the review manager lives as long as it
     * does.
     */
    var reviewHolder: ReviewHolder? = ReviewHolder(ReviewManager(context))
    var reviewSession: Any? = null
}
