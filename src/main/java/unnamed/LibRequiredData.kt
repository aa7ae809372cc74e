/*
 * Recursive record: a named entry with optional class-name arrays, class records and nested
 * entries of the same type.
 */
package unnamed

data class LibRequiredData(
  val name: String,
  val classesName: Array<String>?,
  val classesNameXOR: Array<String>?,
  val classes: Array<ClassRequireData>?,
  val deps: Array<LibRequiredData>?
)
