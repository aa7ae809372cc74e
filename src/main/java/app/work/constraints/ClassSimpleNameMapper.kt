package app.work.constraints

import observers.ObserverSource

/**
 * Maps a source to its runtime class's simple name, so subclasses give their own name.
 */
object ClassSimpleNameMapper : Function1<ObserverSource, String> {
    override fun invoke(source: ObserverSource): String =
        source::class.java.simpleName
}
