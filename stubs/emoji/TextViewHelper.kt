// Stands in for emoji2's EmojiTextViewHelper (not served here), made by TaskCallback kind 20: the
// text view it would help.
package emoji

import android.widget.TextView

class TextViewHelper(val textView: TextView?)
