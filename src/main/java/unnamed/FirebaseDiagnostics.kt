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
import app.util.AppLogger as Logger2
import org.json.JSONArray
import parsing.LibRequiredDataParser
import java.lang.reflect.Method

class FirebaseDiagnostics(activity: FragmentActivity) {

    private val appContext: Context = activity.applicationContext

    private var configs: ArrayList<LibRequiredData>? = null

    suspend fun get(): LibRequiredDataValidateResult {
        val f_: LibRequiredDataValidateResult = LibRequiredDataValidateResult(arrayListOf(), "Firebase Google Service")
        try {
            val s_: String = FirebaseApp.DEFAULT_APP_NAME
            val c1: Class<*> = FirebaseApp::class.java
            val m1: Method = c1.getDeclaredMethod("getInstance")
            val o: Any? = m1.invoke(null)
            val m2: Method = o!!::class.java.getDeclaredMethod("getOptions")
            val o1: Any? = m2.invoke(o)
            val m3: Method = o1!!::class.java.getDeclaredMethod("getProjectId")
            val id: String = m3.invoke(o1) as String
            Logger2.log("GetFirebaseOptions projectId: ${id}")
            val hh: Any? = withContext(Dispatchers.IO) { InspectorFetchCoroutine(getAppContext(), 1).invokeSuspend() }
            f_.isValid = (hh as String?) == id
        } catch (e: Exception) {
            Logger2.log("GetFirebaseOptions err: ${e.message}")
        }
        return f_
    }

    suspend fun collectChecks(): List<LibRequiredDataValidateResult> {
        val f: ArrayList<LibRequiredDataValidateResult> = arrayListOf(this.get())

        val d_: LibRequiredDataValidateResult = LibRequiredDataValidateResult(arrayListOf(), "Firebase Disabled Tracking Screen")
        try {
            val metaData: Bundle = getAppContext().applicationInfo.metaData
            val enabled: Boolean = !metaData.getBoolean("google_analytics_automatic_screen_reporting_enabled", true)
            d_.isValid = enabled
        } catch (e2: Exception) {
            Logger2.log("GetFirebaseOptions err: ${e2.message}")
        }
        f.add(d_)

        var s : String? = withContext(Dispatchers.IO) { RequiredLibsFetchCoroutine(0).invokeSuspend() as String? }
        if(s != null) {
            val arr = JSONArray(s)
            val list = ArrayList<LibRequiredData>()
            for(index in 0..<arr.length()) {
                val obj = arr.getJSONObject(index)
                val inspector = LibRequiredDataParser.parse(obj)
                list.add(inspector)
            }
            this.configs = list
        }

        configs?.forEach { c_ ->
            f.add(runCheck(c_))
        }
        return f
    }

    private fun runCheck(c_: LibRequiredData): LibRequiredDataValidateResult {
        val a: String = c_.name
        val c: Array<String>? = c_.classesNameXOR

        val list: ArrayList<Any?> = arrayListOf()
        val d_: LibRequiredDataValidateResult = LibRequiredDataValidateResult(list, a)

        c_.classes?.takeIf { it.isNotEmpty() }?.let {
            d_.isValid = it.all { classEntryExists(it) }
        } ?: c_.classesName?.takeIf { it.isNotEmpty() }?.let { names ->
            // With a non-empty XOR list, exactly one of the two class sets must be present
            d_.isValid = c?.takeIf { it.isNotEmpty() }?.let {
                val pre = allClassesExist(names)
                val post = allClassesExist(it)
                pre xor post
            } ?: allClassesExist(names)
        }

        val deps = c_.deps
        if(deps != null) {
            for(dep in deps) {
                val depResult = runCheck(dep)
                d_.deps.add(depResult)
            }
        }

        return d_
    }

    private fun classEntryExists(b_: ClassRequireData): Boolean {
        return try {
            val cls: String = b_.name
            val fields: Array<Any?>? = b_.fields
            Logger2.log("IsClassesExistedFields: $cls, ${fields?.contentToString()}")
            val instance: Class<*> = Class.forName(cls)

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

                val field = instance.getDeclaredField(fieldName)
                field.isAccessible = true
                val value = field.get(null)

                Logger2.log("Field: $fieldName, Type: $expectedType, Value: $value")

                when (expectedType) {
                    "string" -> if ((value as String?).isNullOrEmpty()) return false
                    "int" -> if (value == 0) return false
                    "bool" -> if (value != true) return false
                    else -> if (value == null) return false
                }
            }

            val methods: Array<ClassMethodRequireData>? = b_.methods
            methods?.forEach { b_ ->
                val methodName: String = b_.name
                val expectBool: Boolean = b_.isBool
                val placementId: Boolean = b_.requireContext

                Logger2.log("IsClassesExistedMethods cls: $cls, $methodName, $placementId, $expectBool")

                val paramTypes = if (placementId) arrayOf<Class<*>>(Context::class.java) else emptyArray<Class<*>>()
                val method = instance.getDeclaredMethod(methodName, *paramTypes)
                method.isAccessible = true

                Logger2.log("IsClassesExistedMethods method: $cls, $methodName, $placementId, $expectBool")

                val args = if (placementId) arrayOf<Context>(getAppContext()) else emptyArray<Context>()
                Logger2.log("IsClassesExistedMethods args: $cls, $methodName, $placementId, $expectBool")

                val result = method.invoke(null, *args)
                Logger2.log("IsClassesExistedMethods result: $cls, $methodName, $placementId, $expectBool , ${result}")

                val valid: Boolean = when (expectBool) {
                    true -> result == true
                    false -> result != null
                }
                Logger2.log("IsClassesExistedMethods Method Result: $valid")

                if (!valid) return false
            }
            true
        } catch (e: Exception) {
            Logger2.log("IsClassesExistedMethods err: ${e.message}")
            false
        }
    }

    private fun allClassesExist(names: Array<String>): Boolean {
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

        fun copyToClipboard(sos: FirebaseDiagnostics, ctx: Context, txt: String, msg: String) {
            val c_m_ = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val c_ = ClipData.newPlainText("Copied Text", txt)

            c_m_.setPrimaryClip(c_)
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
