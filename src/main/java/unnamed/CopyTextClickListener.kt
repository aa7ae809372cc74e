package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView

/** Copies the id shown in the text view (the part after "label: "); kind 0 is the advertising id, 1 the test device id. */
class CopyTextClickListener(val owner: FirebaseDiagnostics, val context: Context, val view: TextView, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    // If ": " is missing, substringAfter returns the whole text, so an unlabeled text is copied in
    // full.
    val text = view.text.toString().substringAfter(": ")
    FirebaseDiagnostics.copyToClipboard(owner, context, text, if (kind == 0) "Advertising ID copied" else "Test Device ID copied")
  }
}
