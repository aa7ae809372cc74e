package app.ui

import app.uuid.UuidValue

/**
 * Stand-in for an R8-merged comparator class as UuidValue uses it (kind 25): the stdlib's
 * Uuid.LEXICAL_ORDER comparator, unsigned order of both halves.
 */
class LexicalOrderComparator(val kind: Int) : Comparator<UuidValue> {
    override fun compare(a: UuidValue, b: UuidValue): Int = a.compareTo(b)
}
