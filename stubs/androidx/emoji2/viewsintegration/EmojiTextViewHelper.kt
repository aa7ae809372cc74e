// Stands in for emoji2's EmojiTextViewHelper (not served here), made by TaskCallback kind 20: the
// text view it would help.
package androidx.emoji2.viewsintegration

import android.widget.TextView

/**
 * A null textView is accepted here, unlike emoji2, which throws on it.
 */
class EmojiTextViewHelper(val textView: TextView?)
