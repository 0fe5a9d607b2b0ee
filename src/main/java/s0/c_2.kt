package s0

import kotlin.reflect.KClass

/** kotlin.jvm.internal.Reflection under its obfuscated name: O is getOrCreateKotlinClass. */
object c_2 {
    @JvmStatic
    fun <T : Any> O(javaClass: Class<T>): KClass<T> = javaClass.kotlin
}
