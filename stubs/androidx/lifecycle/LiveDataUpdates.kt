// A helper for androidx.lifecycle.MutableLiveData that the library lacks: set a value from any
// thread, at once on the main thread and posted to it from any other.
@file:JvmName("LiveDataUpdates")

package androidx.lifecycle

import android.os.Looper

/** Sets the value: at once on the main thread, posted to it from any other thread. */
fun <T> MutableLiveData<T>.setOrPostValue(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
