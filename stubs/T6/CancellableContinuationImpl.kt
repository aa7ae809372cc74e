package T6

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Stand-in for kotlinx.coroutines' CancellableContinuationImpl as the merged handler-delay code
 * uses it: resumeUndispatched resumes the continuation on the current thread.
 */
class CancellableContinuationImpl<T>(val continuation: Continuation<T>) {
    /**
     * dispatcher is ignored here. kotlinx resumes undispatched only when that dispatcher is the
     * continuation's own.
     */
    fun resumeUndispatched(dispatcher: U6.HandlerContext, value: T) {
        continuation.resume(value)
    }
}
