/*
 * Value record naming a class with optional field and method arrays; data-class equality compares
 * these arrays by identity.
 */
package unnamed

data class ClassRequireData(
  val name: String,
  val fields: Array<Any?>?,
  val methods: Array<ClassMethodRequireData>?
)
