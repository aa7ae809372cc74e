/*
 * Shows a full-screen list of the SDKs returned by owner.collectSdks(). It first attaches a white
 * layout with a centred spinner and waits 100 ms. It then awaits the list, flattens each node tree
 * into indented rows, and adds a Close button and a ListView before hiding the spinner. label
 * records progress across the two suspension points, and the context, layout and spinner are kept
 * in fields so that a call resumed at label 1 or 2 continues with the same views.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.util.AppLogger

class InspectorScreenCoroutine(private val owner: FirebaseDiagnostics, private val activity: FragmentActivity, continuation: Continuation<*>?) {
  fun create(value: Any?, continuation: Continuation<*>?): InspectorScreenCoroutine = InspectorScreenCoroutine(owner, activity, continuation)
  suspend fun invoke(value: Any?, continuation: Any?): Any? = create(value as CoroutineScope, continuation as Continuation<*>).invokeSuspend(Unit)

  private var androidContext: Context? = null
  private var rootLayout: LinearLayout? = null
  private var progressBar: ProgressBar? = null
  private var label = 0

  suspend fun invokeSuspend(result: Any?): Any? {
    val suspended = COROUTINE_SUSPENDED
    var result = result
    val context: Context
    val rootLayout: LinearLayout
    val progressBar: ProgressBar
    when (label) {
      0 -> {
        // Without a context nothing is attached, and the job ends with Unit.
        context = owner.appContext() ?: run {
          AppLogger.log("SdkInspector: No Android context available")
          return Unit
        }
        rootLayout = LinearLayout(context)
        rootLayout.orientation = 1
        rootLayout.setBackgroundColor(Color.WHITE)
        rootLayout.layoutParams = ViewGroup.LayoutParams(-1, -1)

        progressBar = ProgressBar(context)
        progressBar.layoutParams = LinearLayout.LayoutParams(-2, -2).apply { gravity = 17 }
        progressBar.isIndeterminate = true
        rootLayout.addView(progressBar)
        activity.addContentView(rootLayout, rootLayout.layoutParams)

        this.androidContext = context
        this.rootLayout = rootLayout
        this.progressBar = progressBar
        label = 1
        delay(100L)
      }
      // Both resume points restore the views that were saved before the job suspended.
      1, 2 -> {
        context = this.androidContext!!
        rootLayout = this.rootLayout!!
        progressBar = this.progressBar!!
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    // Load the SDK list unless resuming from that load
    if (label != 2) {
      // The views are saved again before label becomes 2, so a resume after collectSdks finds
      // them. On that resume, result already holds the list and the load is skipped.
      this.androidContext = context
      this.rootLayout = rootLayout
      this.progressBar = progressBar
      label = 2
      result = owner.collectSdks()
      if (result === suspended) return suspended
    }

    val moduleList = result as List<SdkNode>
    val listView = ListView(context)
    // A height of 0 with weight 1 lets the list fill whatever space is left below the Close
    // button.
    listView.layoutParams = LinearLayout.LayoutParams(-1, 0, 1.0f)
    val rows = ArrayList<Any>()
    for (node in moduleList) flatten(rows, node, 0)
    listView.adapter = InspectorListAdapter(context, rows)

    val closeButton = Button(context)
    closeButton.text = "Close"
    closeButton.setTextColor(Color.BLACK)
    closeButton.setBackgroundColor(Color.GREEN)
    closeButton.textSize = 18f
    closeButton.layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
      gravity = 8388661
      setMargins(0, 30, 30, 0)
    }
    closeButton.setOnClickListener(CloseClickListener(rootLayout, 1))
    rootLayout.addView(closeButton)
    rootLayout.addView(listView)

    // 8 is View.GONE, so the spinner, added first, no longer takes up space above the button and
    // list.
    progressBar.visibility = 8
    return Unit
  }

  companion object {
    // Adds the node and its children, indented two spaces per level
    @JvmStatic
    fun flatten(list: ArrayList<Any>, node: SdkNode, depth: Int) {
      val prefix = " ".repeat(depth * 2)
      list.add(Pair(prefix + node.name, node))
      // Children are visited depth-first. If A has dep B and B has dep C, the rows are A, then B
      // with two leading spaces, then C with four.
      for (dep in node.deps) flatten(list, dep as SdkNode, depth + 1)
    }
  }
}
