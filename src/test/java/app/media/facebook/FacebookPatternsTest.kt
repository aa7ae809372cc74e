/*
 * Checks that the extracted Facebook video path segment is the one just before the last "/videos/"
 * part, and that a watch link without such a part gives an empty string.
 */
package app.media.facebook

import org.junit.Assert.assertEquals
import org.junit.Test

class FacebookPatternsTest {
    @Test
    fun videoPathSegmentIsTheOwnerBeforeTheLastVideosPart() {
        assertEquals("somepage", FacebookPatterns.extractVideoPathSegment("https://www.facebook.com/somepage/videos/1234567890/"))
        assertEquals("second", FacebookPatterns.extractVideoPathSegment("https://m.facebook.com/first/videos/x/second/videos/123456/"))
        assertEquals("", FacebookPatterns.extractVideoPathSegment("https://www.facebook.com/watch/?v=1234567890"))
    }
}
