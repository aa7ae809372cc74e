// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (internal in the stdlib): only COROUTINE_SUSPENDED,
// the stdlib's public marker value.
package intrinsics

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
