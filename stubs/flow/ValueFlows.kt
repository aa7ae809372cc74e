// Stands in for the kotlinx.coroutines factory R8 kept under this name: MutableStateFlow(value).
package flow

import kotlinx.coroutines.flow.MutableStateFlow

object ValueFlows {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
