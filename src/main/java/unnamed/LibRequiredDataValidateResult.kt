/*
 * Validation result whose name and deps come from the constructor, while isValid starts false and
 * is set afterwards; equals, hashCode and toString are written by hand so that isValid takes part
 * in them.
 */
package unnamed

data class LibRequiredDataValidateResult(
    val deps: ArrayList<Any?>,
    val name: String
) {
    /**
     * Changing this changes hashCode, so it should not be flipped while the object is a key in a
     * hashed set or map.
     */
    var isValid: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibRequiredDataValidateResult) return false
        return name == other.name && isValid == other.isValid && deps == other.deps
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + isValid.hashCode()
        result = 31 * result + deps.hashCode()
        return result
    }

    override fun toString(): String {
        return "LibRequiredDataValidateResult(name=${name}, isValid=${isValid}, deps=${deps})"
    }
}
