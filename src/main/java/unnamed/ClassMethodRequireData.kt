/*
 * Value record pairing a method name with two Boolean flags.
 */
package unnamed

data class ClassMethodRequireData(
  val name: String,
  val requireContext: Boolean,
  val isBool: Boolean
)
