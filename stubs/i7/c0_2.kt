package i7

import kotlin.reflect.KClass

/** Stand-in for kotlinx.serialization's internal platform helpers (R8 name i7.c0_2): c is isInterface. */
object c0_2 {
    @JvmStatic
    fun c(kClass: KClass<*>): Boolean = kClass.java.isInterface
}
