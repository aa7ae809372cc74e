/*
 * Turns one JSON object into LibRequiredData and parses each entry of deps the same way,
 * recursively. An optional array that is absent becomes null rather than an empty array.
 */
package parsing

import org.json.JSONArray
import org.json.JSONObject
import unnamed.ClassMethodRequireData
import unnamed.ClassRequireData
import unnamed.LibRequiredData

/**
 * Reads one entry of the required-libs config: name, classesName, classesNameXOR, classes (each with
 * name, fields as names or {name, type} objects, methods as {name, requireContext, isBool}) and deps.
 */
object LibRequiredDataParser {
  @JvmStatic
  fun parse(obj: JSONObject): LibRequiredData = LibRequiredData(
    obj.getString("name"),
    strings(obj.optJSONArray("classesName")),
    strings(obj.optJSONArray("classesNameXOR")),
    obj.optJSONArray("classes")?.let { arr -> Array(arr.length()) { parseClass(arr.getJSONObject(it)) } },
    obj.optJSONArray("deps")?.let { arr -> Array(arr.length()) { parse(arr.getJSONObject(it)) } }
  )

  private fun parseClass(obj: JSONObject): ClassRequireData = ClassRequireData(
    obj.getString("name"),
    obj.optJSONArray("fields")?.let { arr -> Array<Any?>(arr.length()) { i -> arr.get(i).let { if (it is JSONObject) toMap(it) else it } } },
    obj.optJSONArray("methods")?.let { arr ->
      Array(arr.length()) { i ->
        val method = arr.getJSONObject(i)
        // optBoolean gives false for a missing requireContext or isBool.
        ClassMethodRequireData(method.getString("name"), method.optBoolean("requireContext"), method.optBoolean("isBool"))
      }
    }
  )

  private fun strings(arr: JSONArray?): Array<String>? = arr?.let { Array(it.length()) { i -> it.getString(i) } }

  /**
   * The map is shallow, so nested values stay JSON objects or arrays.
   */
  private fun toMap(obj: JSONObject): Map<String, Any?> = obj.keys().asSequence().associateWith { obj.get(it) }
}
