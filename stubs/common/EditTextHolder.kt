package common

import android.widget.EditText

/** Stand-in for an R8-merged library holder of an EditText (TaggedHolder kind 16). */
class EditTextHolder(val editText: EditText)
