/*
 * Emits the first element that isn't Sentinel.UNSET, or UNSET if none.
 */
package app.work.constraints

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitFirstSet(values: Array<Any?>) {
    val unset = Sentinel.UNSET
    val first = values.firstOrNull { it != unset }
    emit(first ?: unset)
}
