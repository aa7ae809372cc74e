package app.ui

import app.uuid.UuidValue

/**
 * Stand-in for the R8-merged class app.ui.TapTargetAnimationFactory as UuidValue uses it (kind 25):
 * the stdlib's Uuid.LEXICAL_ORDER comparator, unsigned order of both halves.
 */
class TapTargetAnimationFactory(val kind: Int) : Comparator<UuidValue> {
    override fun compare(a: UuidValue, b: UuidValue): Int = a.compareTo(b)
}
