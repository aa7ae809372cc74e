package app.ui.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** [Observer] chuyển mỗi giá trị nhận được cho một hàm bất kỳ (LiveData<Any?>). */
public class FunctionObserver(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    /** The second argument (a Char marker, '\u0000') carries nothing. */
    constructor(function: (Any?) -> Any?, marker: Char) : this(function)

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality goes by the wrapped function alone. A second wrapper around the same lambda counts
     * as the same observer, so removeObserver with a fresh wrapper still works.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    override fun hashCode(): Int = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
