package unnamed

/** One row of the SDK inspector list: a check result with its nested results in deps. */
typealias SdkNode = LibRequiredDataValidateResult

/**
 * Exposes the result's isValid flag under a shorter name.
 */
val SdkNode.valid: Boolean
  get() = isValid
