package T6

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Stand-in for kotlinx.coroutines' CancellableContinuationImpl (R8 name T6.l) as the merged
 * handler-delay code uses it: B resumes the continuation on the current thread
 * (resumeUndispatched).
 */
class l<T>(val continuation: Continuation<T>) {
    fun B(dispatcher: U6.d_2, value: T) {
        continuation.resume(value)
    }
}
