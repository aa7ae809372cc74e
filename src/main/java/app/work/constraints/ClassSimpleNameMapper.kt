/*
 * Maps a constraint controller to the simple name of its runtime class.
 */
package app.work.constraints

import observers.ConstraintController

object ClassSimpleNameMapper : Function1<ConstraintController, String> {
    override fun invoke(source: ConstraintController): String =
        source::class.java.simpleName
}
