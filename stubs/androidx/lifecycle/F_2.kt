// Stands in for androidx.lifecycle.MutableLiveData under the name R8 gave it in the release build
// (F_2, with getValue as d, the setter as k and observe as e): a thin subclass of the real class.
// Only the purchase manager's live data still use it; elsewhere the code uses MutableLiveData and
// setOrPostValue (LiveDataUpdates.kt).
package androidx.lifecycle

open class F_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    /** The current value. */
    fun d(): T? = value

    /** Sets the value: at once on the main thread, posted to it from any other thread. */
    fun k(value: T?) = setOrPostValue(value)

    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
