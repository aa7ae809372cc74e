// Stand-in for kotlinx.coroutines' Dispatchers.Main under the R8 name app.coroutine.DispatcherProvider.
package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    @JvmStatic
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
