package A0

import android.content.Context
import android.os.Bundle
import I2.s_2

/**
 * A merged lambda class; variant picks the body. 14 restores a NavHostController from its saved
 * state (NavControllerSaver's restore) for the captured context.
 */
class a_2(private val variant: Int, private val capture: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (variant) {
        14 -> s_2(capture as Context, 0).invoke().apply { restoreState(value as Bundle) }
        else -> throw IllegalArgumentException("a_2 variant $variant")
    }
}
