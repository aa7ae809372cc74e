/*
 * Runs one of three suspendable jobs chosen by caseIndex, each able to resume through label. Case
 * 1 attaches a full-screen overlay with a spinner, builds a panel of ID fields and buttons, then
 * launches a case 0 instance. Case 0 fetches the Advertising ID on Dispatchers.IO and a SHA-256
 * digest of the Android ID, and writes both into that panel. Case 2 applies a list of
 * DataMigration objects in order. invoke calls create to get a fresh instance with label 0 and
 * runs invokeSuspend on it. The nullable fields are shared slots whose meaning depends on the
 * case, and each value needed after a suspension point is stored in them before that point.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kotlin.text.Charsets as TextCharsets
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.core.DataMigration
import datastore.MigrationCleanup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.withContext
import app.adapter.TaggedClickListener
import app.util.AppLogger
import v0.StringConcat
import java.security.MessageDigest

class InspectorCoroutine {
  /**
   * Zero means not started. Each case sets label before a suspending call so that a resumed
   * invokeSuspend skips the steps already done. Any value a case does not handle throws
   * IllegalStateException.
   */
  var label: Int = 0
  val caseIndex: Int
  var androidContext: Any? = null
  var owner: Any? = null
  var view: Any? = null
  var view1: Any? = null
  var primary: Any? = null
  val secondary: Any?

  constructor(primary: List<*>, secondary: ArrayList<*>, continuation: Continuation<*>?) {
    caseIndex = 2
this.primary = primary
this.secondary = secondary }

  constructor(owner: FirebaseDiagnostics, context: Context, view: TextView, primary: Button, secondary: Button, view1: TextView, continuation: Continuation<*>?) {
    caseIndex = 0
this.owner = owner
this.androidContext = context
this.view = view
this.primary = primary
this.secondary = secondary
this.view1 = view1 }

  constructor(owner: FirebaseDiagnostics, activity: FragmentActivity, continuation: Continuation<*>?) {
    caseIndex = 1
this.owner = owner
this.secondary = activity }

  /**
   * Copies the constructor arguments into a new instance whose label is 0. Case 1 puts the
   * incoming value, the CoroutineScope, in primary, and case 2 puts it, the data to migrate, in
   * view1; invokeSuspend's first step reads them from there.
   */
  fun create(value: Any?, continuation: Continuation<*>?): InspectorCoroutine {
    return when (caseIndex) {
      0 -> InspectorCoroutine((owner as FirebaseDiagnostics), (androidContext as Context), (view as TextView), (primary as Button), (secondary as Button), (view1 as TextView), continuation)
      1 -> { val c = InspectorCoroutine((owner as FirebaseDiagnostics), (secondary as FragmentActivity), continuation); c.primary = value; c }
      else -> { val c = InspectorCoroutine(primary as List<*>, secondary as ArrayList<*>, continuation); c.view1 = value; c }
    }
  }

  /**
   * Cases 0 and 1 require value to be a CoroutineScope, while case 2 passes any data through
   * unchanged.
   */
  suspend fun invoke(value: Any?, continuation: Any?): Any? {
    return when (caseIndex) {
      0 -> create(value as CoroutineScope, continuation as Continuation<*>).invokeSuspend(Unit)
      1 -> create(value as CoroutineScope, continuation as Continuation<*>).invokeSuspend(Unit)
      else -> create(value, continuation as Continuation<*>).invokeSuspend(Unit)
    }
  }

  suspend fun invokeSuspend(result: Any?): Any? {
    when (caseIndex) {
      0 -> { val owner = owner as FirebaseDiagnostics
      val suspended = COROUTINE_SUSPENDED
      var result = result
      when (label) {
        0 -> {
          label = 1
          val context = androidContext as Context
          // The Advertising ID is fetched off the main thread, and a null result counts as a
          // failed fetch in the lines below.
          result = withContext(Dispatchers.IO) { InspectorFetchCoroutine(context, 0).invokeSuspend() }
          if (result === suspended) return suspended
        }
        1 -> Unit
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      (view as TextView).text = if (result != null) "Advertising ID: $result" else "Không lấy được Advertising ID"
      (primary as Button).isEnabled = (result != null)
      (secondary as Button).isEnabled = (result != null)
      var androidId: String
      // Any exception, including the one from !! when appContext() is null, leaves androidId empty
      // and so selects the fallback text.
      try { androidId = Settings.Secure.getString(owner.appContext()!!.getContentResolver(), "android_id") } catch (e: Exception) { androidId = "" }
      val deviceIdView = view1 as TextView
      val deviceIdText: String
      if (androidId.length > 0) {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = androidId.toByteArray(TextCharsets.UTF_8)
        // The UTF-8 bytes of the Android ID are hashed with SHA-256. Each of the 32 digest bytes
        // is turned into text by ByteFormatter(0), and the pieces are joined with no separator.
        deviceIdText = StringConcat.concat("Test Device ID: ", digest.digest(bytes).joinToString("", transform = ByteFormatter(0)))
      } else { deviceIdText = "Không lấy được Test Device ID" }
      deviceIdView.setText(deviceIdText)
      return Unit }

      // Returning through guard ends the job with Unit when no context is available, before
      // anything is attached to the activity.
      1 -> { return run guard@{
      val activity = secondary as FragmentActivity
      val owner = owner as FirebaseDiagnostics
      val scope = primary as CoroutineScope
      val suspended = COROUTINE_SUSPENDED
      val spinner: View
      val overlay: LinearLayout
      val context: Context
      when (label) {
        0 -> {
          context = owner.appContext() ?: run {
            AppLogger.log("SdkInspector: No Android context available")
            return@guard Unit
          }
          // This builds a full-screen white vertical overlay: -1 is MATCH_PARENT in the params and
          // white as a colour. It is added on top of the activity's existing content.
          overlay = LinearLayout(context)
          overlay.setOrientation(1)
          overlay.setBackgroundColor(-1)
          overlay.setLayoutParams(android.view.ViewGroup.LayoutParams(-1, -1))
          val bar = ProgressBar(context)
          // 17 is Gravity.CENTER, so the WRAP_CONTENT spinner sits in the middle of the overlay.
          bar.setLayoutParams(android.widget.LinearLayout.LayoutParams(-2, -2).apply { this.gravity = 17 })
          bar.setIndeterminate(true)
          overlay.addView(bar)
          activity.addContentView(overlay, overlay.getLayoutParams())
          // Scope, context, overlay and spinner are saved before label becomes 1, so a resume
          // after delay restores them in branch 1.
          this.primary = scope
          this.androidContext = context
          this.view = overlay
          view1 = bar
          label = 1
          delay(100L)
          spinner = bar
        }
        1 -> {
          spinner = view1 as ProgressBar
          overlay = view as LinearLayout
          context = this.androidContext as Context
        }
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      val panel = LinearLayout(context)
      panel.setOrientation(1)
      panel.setPadding(50, 50, 50, 50)
      val adIdView = TextView(context)
      adIdView.setText("Advertising ID: Đang tải...")
      adIdView.setTextSize(18.0f)
      val copyAdIdButton = Button(context)
      copyAdIdButton.setText("Copy Advertising ID")
      copyAdIdButton.setOnClickListener(CopyTextClickListener(owner, context, adIdView, 0))
      val deviceIdView = TextView(context)
      deviceIdView.setText("Test Device ID: Đang tải...")
      deviceIdView.setTextSize(18.0f)
      val copyDeviceIdButton = Button(context)
      copyDeviceIdButton.setText("Copy Test Device ID")
      copyDeviceIdButton.setOnClickListener(CopyTextClickListener(owner, context, deviceIdView, 1))
      val inspectorButton = Button(context)
      inspectorButton.setText("Show Sdk Inspector")
      inspectorButton.setOnClickListener(TaggedClickListener(2, owner, activity))
      panel.addView(adIdView)
      panel.addView(copyAdIdButton)
      panel.addView(deviceIdView)
      panel.addView(copyDeviceIdButton)
      panel.addView(inspectorButton)
      val closeButton = Button(context)
      closeButton.setText("Close")
      closeButton.setTextColor(Color.BLACK)
      closeButton.setBackgroundColor(Color.GREEN)
      closeButton.setTextSize(18.0f)
      closeButton.setLayoutParams(android.widget.LinearLayout.LayoutParams(-2, -2).apply {
        // 8388661 is Gravity.TOP or'd with END, which puts Close at the top right in left-to-right
        // layouts, with a 30 px margin from each edge.
        this.gravity = 8388661
        this.setMargins(0, 30, 30, 0)
      })
      closeButton.setOnClickListener(CloseClickListener(overlay, 0))
      overlay.addView(closeButton)
      overlay.addView(panel)
      // Fill in the IDs in the background
      scope.launch { InspectorCoroutine(owner, context, adIdView, copyAdIdButton, copyDeviceIdButton, deviceIdView, null).invokeSuspend(Unit) }
      // The spinner is hidden right after the launch, not when the IDs arrive, so the panel shows
      // its loading texts until case 0 finishes.
      spinner.setVisibility(8)
      return@guard Unit }
      }

      else -> {val suspended = COROUTINE_SUSPENDED
      // Runs each migration that applies and records its cleanup
      var current: Any?
      val migrated: ArrayList<Any?>
      val iterator: Iterator<*>
      var migration: DataMigration<Any?>? = null
      var should: Any? = null
      // Label 0 starts from the inputs. Label 1 resumes after shouldMigrate, with its answer in
      // result. Label 2 resumes after migrate, with the new data in result; migration stays null
      // there, so the loop moves on to the next migration.
      when (label) {
        0 -> {
          current = view1
          migrated = secondary as ArrayList<Any?>
          iterator = (primary as List<*>).iterator()
        }
        1 -> {
          current = view
          migration = androidContext as DataMigration<Any?>
          iterator = owner as Iterator<*>
          migrated = view1 as ArrayList<Any?>
          should = result
        }
        2 -> {
          iterator = owner as Iterator<*>
          migrated = view1 as ArrayList<Any?>
          current = result
        }
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      // With migrations [A, B] where only B's shouldMigrate returns true, one cleanup for B is
      // added and B.migrate(data) is returned; A's migrate is never called.
      while (true) {
        if (migration == null) {
          // With an empty list, the input data is returned unchanged and nothing is added to
          // migrated.
          if (!iterator.hasNext()) return current
          migration = iterator.next() as DataMigration<Any?>
          // The list, iterator, migration and data are parked in the shared slots before the
          // suspending call, so branch 1 can restore them.
          view1 = migrated
          owner = iterator
          androidContext = migration
          view = current
          label = 1
          should = migration.shouldMigrate(current)
          if (should === suspended) return suspended
        }
        if (should as Boolean) {
          // The cleanup is recorded before migrate runs, so it is already in the list if migrate
          // throws.
          migrated.add(MigrationCleanup(migration, null, 0))
          view1 = migrated
          owner = iterator
          // The migration and old-data slots are cleared before migrate, because branch 2 needs
          // only the iterator, the list and the new data from result.
          androidContext = null
          view = null
          label = 2
          current = migration.migrate(current)
          if (current === suspended) return suspended
        }
        migration = null
      } }
    }
  }
}
