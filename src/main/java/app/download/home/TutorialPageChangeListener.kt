/*
 * Logs an analytics event each time the tutorial pager selects a page.
 */
package app.download.home

import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsLogger

/** Logs each tutorial page the user reaches. */
class TutorialPageChangeListener(val fragment: TutorialFragment, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Position counts from 0, so the first page logs view_tutorial_page_1.
        AnalyticsLogger.logEvent(action = "view_tutorial_page_${position + 1}")
    }
}
