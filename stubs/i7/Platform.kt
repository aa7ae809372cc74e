package i7

import kotlin.reflect.KClass

/** Stand-in for kotlinx.serialization's internal platform helpers: isInterface. */
object Platform {
    @JvmStatic
    fun isInterface(kClass: KClass<*>): Boolean = kClass.java.isInterface
}
