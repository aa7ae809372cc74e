/*
 * Runs a series of pass/fail checks on the host app and returns each as a named result. get
 * compares the Firebase project id, read through reflection from the default FirebaseApp, with a
 * value fetched on the IO dispatcher. collectChecks adds a manifest meta-data check, then fetches
 * a JSON array of library configs, parses it into configs and runs runCheck on each one. runCheck
 * recurses into dependencies and decides presence through classEntryExists or allClassesExist.
 * Each check catches its own exceptions, so one failure leaves that result as constructed instead
 * of ending the whole list.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import app.util.AppLogger
import org.json.JSONArray
import parsing.LibRequiredDataParser
import java.lang.reflect.Method

class FirebaseDiagnostics(activity: FragmentActivity) {

    /**
     * Only the application context is kept; the activity passed to the constructor is not stored
     * as a field.
     */
    private val appContext: Context = activity.applicationContext

    /**
     * Null until collectChecks gets a non-null JSON string. A later call whose fetch returns null
     * keeps the earlier list, so those checks are run again.
     */
    private var configs: ArrayList<LibRequiredData>? = null

    suspend fun get(): LibRequiredDataValidateResult {
        val result: LibRequiredDataValidateResult = LibRequiredDataValidateResult(arrayListOf(), "Firebase Google Service")
        try {
            val firebaseAppClass: Class<*> = FirebaseApp::class.java
            // Any failure along this reflection chain is caught below and leaves isValid as
            // constructed, including a missing method or a null app or options hitting the !!
            // operator.
            val getInstance: Method = firebaseAppClass.getDeclaredMethod("getInstance")
            val app: Any? = getInstance.invoke(null)
            val getOptions: Method = app!!::class.java.getDeclaredMethod("getOptions")
            val options: Any? = getOptions.invoke(app)
            val getProjectId: Method = options!!::class.java.getDeclaredMethod("getProjectId")
            val projectId: String = getProjectId.invoke(options) as String
            AppLogger.log("GetFirebaseOptions projectId: ${projectId}")
            val gcpProjectId: String? = withContext(Dispatchers.IO) { InspectorFetchCoroutine(getAppContext(), 1).invokeSuspend() }
            // Valid only when the fetched id equals the local project id; a null fetch result
            // never equals a String.
            result.isValid = gcpProjectId == projectId
        } catch (e: Exception) {
            AppLogger.log("GetFirebaseOptions err: ${e.message}")
        }
        return result
    }

    suspend fun collectChecks(): List<LibRequiredDataValidateResult> {
        // The project id check is always the first entry in the returned list.
        val results: ArrayList<LibRequiredDataValidateResult> = arrayListOf(this.get())

        val trackingCheck: LibRequiredDataValidateResult = LibRequiredDataValidateResult(arrayListOf(), "Firebase Disabled Tracking Screen")
        try {
            val metaData: Bundle = getAppContext().applicationInfo.metaData
            // The flag defaults to true when the key is absent, so the check passes only when the
            // manifest sets it to false. A null metaData fails the non-null Bundle declaration,
            // and the exception is caught.
            val trackingDisabled: Boolean = !metaData.getBoolean("google_analytics_automatic_screen_reporting_enabled", true)
            trackingCheck.isValid = trackingDisabled
        } catch (e: Exception) {
            AppLogger.log("GetFirebaseOptions err: ${e.message}")
        }
        results.add(trackingCheck)

        // A null response skips parsing and leaves configs unchanged. This block has no catch, so
        // malformed JSON throws out of collectChecks.
        var json : String? = withContext(Dispatchers.IO) { RequiredLibsFetchCoroutine(0).invokeSuspend() as String? }
        if(json != null) {
            val arr = JSONArray(json)
            val list = ArrayList<LibRequiredData>()
            // The range covers every index and is empty for an empty array, which gives an empty
            // config list.
            for(index in 0..<arr.length()) {
                val obj = arr.getJSONObject(index)
                val inspector = LibRequiredDataParser.parse(obj)
                list.add(inspector)
            }
            this.configs = list
        }

        configs?.forEach { config ->
            results.add(runCheck(config))
        }
        return results
    }

    /**
     * Picks the first non-empty source: classes, checked entry by entry, then classesName,
     * optionally paired with the XOR list. If both are null or empty, isValid stays as
     * constructed. Dependencies are checked recursively and attached whatever the parent's
     * outcome.
     */
    private fun runCheck(config: LibRequiredData): LibRequiredDataValidateResult {
        val name: String = config.name
        val xorNames: Array<String>? = config.classesNameXOR

        val list: ArrayList<Any?> = arrayListOf()
        val result: LibRequiredDataValidateResult = LibRequiredDataValidateResult(list, name)

        config.classes?.takeIf { it.isNotEmpty() }?.let {
            result.isValid = it.all { classEntryExists(it) }
        } ?: config.classesName?.takeIf { it.isNotEmpty() }?.let { names ->
            // With a non-empty XOR list, exactly one of the two class sets must be present
            result.isValid = xorNames?.takeIf { it.isNotEmpty() }?.let {
                val pre = allClassesExist(names)
                val post = allClassesExist(it)
                // For example, names present and XOR names absent gives true xor false, which is
                // true. If both sets are present, the result is false.
                pre xor post
            } ?: allClassesExist(names)
        }

        val deps = config.deps
        if(deps != null) {
            for(dep in deps) {
                val depResult = runCheck(dep)
                result.deps.add(depResult)
            }
        }

        return result
    }

    /**
     * Loads the class, then requires every listed static field and method to pass. The first
     * failure returns false, and any exception also gives false, such as a missing class, field or
     * method, or a failed cast.
     */
    private fun classEntryExists(entry: ClassRequireData): Boolean {
        return try {
            val className: String = entry.name
            val fields: Array<Any?>? = entry.fields
            AppLogger.log("IsClassesExistedFields: $className, ${fields?.contentToString()}")
            val cls: Class<*> = Class.forName(className)

            fields?.forEach { row ->
                // A field entry is either a plain name or a map with "name" and optional "type"
                val (fieldName, expectedType) = when (row) {
                    is String -> Pair(row, null)
                    else -> {
                        val map = row as? Map<*, *>
                        val name = map?.get("name") as String
                        val type = map?.get("type") as? String
                        Pair(name, type)
                    }
                }

                val field = cls.getDeclaredField(fieldName)
                field.isAccessible = true
                // The null receiver reads a static field; an instance field would throw and end in
                // false.
                val value = field.get(null)

                AppLogger.log("Field: $fieldName, Type: $expectedType, Value: $value")

                // With string the value must be non-empty, with int it fails only on 0, and with
                // bool it must be exactly true. No type or an unknown type only needs non-null. An
                // Integer 5 typed int passes, while 0 fails.
                when (expectedType) {
                    "string" -> if ((value as String?).isNullOrEmpty()) return false
                    "int" -> if (value == 0) return false
                    "bool" -> if (value != true) return false
                    else -> if (value == null) return false
                }
            }

            val methods: Array<ClassMethodRequireData>? = entry.methods
            methods?.forEach { methodData ->
                val methodName: String = methodData.name
                val expectBool: Boolean = methodData.isBool
                val requireContext: Boolean = methodData.requireContext

                AppLogger.log("IsClassesExistedMethods cls: $className, $methodName, $requireContext, $expectBool")

                // The signature must match exactly, with either no parameters or a single Context.
                val paramTypes = if (requireContext) arrayOf<Class<*>>(Context::class.java) else emptyArray<Class<*>>()
                val method = cls.getDeclaredMethod(methodName, *paramTypes)
                method.isAccessible = true

                AppLogger.log("IsClassesExistedMethods method: $className, $methodName, $requireContext, $expectBool")

                val args = if (requireContext) arrayOf<Context>(getAppContext()) else emptyArray<Context>()
                AppLogger.log("IsClassesExistedMethods args: $className, $methodName, $requireContext, $expectBool")

                // The receiver is null, so the method must be static.
                val result = method.invoke(null, *args)
                AppLogger.log("IsClassesExistedMethods result: $className, $methodName, $requireContext, $expectBool , ${result}")

                // With isBool the result must be Boolean true; otherwise any non-null return
                // counts as valid.
                val valid: Boolean = when (expectBool) {
                    true -> result == true
                    false -> result != null
                }
                AppLogger.log("IsClassesExistedMethods Method Result: $valid")

                if (!valid) return false
            }
            true
        } catch (e: Exception) {
            AppLogger.log("IsClassesExistedMethods err: ${e.message}")
            false
        }
    }

    private fun allClassesExist(names: Array<String>): Boolean {
        // An empty array gives true, and the check stops at the first class that fails to load.
        return names.all { name ->
            try {
                Class.forName(name)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun getAppContext(): Context {
        return appContext
    }

    fun appContext(): Context? = appContext

    suspend fun collectSdks(): List<SdkNode> = collectChecks()

    // The hidden panel: ids with copy buttons and the "Show Sdk Inspector" button
    suspend fun runDiagnostics(activity: FragmentActivity) {
        // coroutineScope suspends this call until every coroutine launched in that scope
        // completes.
        coroutineScope { InspectorCoroutine(this@FirebaseDiagnostics, activity, null).create(this, null).invokeSuspend(Unit) }
    }

    // The SDK inspector list
    suspend fun runFirebaseChecks(activity: FragmentActivity) {
        InspectorScreenCoroutine(this, activity, null).invokeSuspend(Unit)
    }

    companion object {
        @Volatile
        var instance: FirebaseDiagnostics? = null
        val lock: Any = Any()

        /**
         * Replaces the primary clip with txt under a fixed label, then shows msg as a short toast
         * on ctx.
         */
        fun copyToClipboard(owner: FirebaseDiagnostics, ctx: Context, txt: String, msg: String) {
            val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", txt)

            clipboard.setPrimaryClip(clip)
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
