package O6

/** kotlin.reflect.KClass under its R8 name O6.c_2. */
typealias c_2<T> = kotlin.reflect.KClass<T>
