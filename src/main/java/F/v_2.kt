/*
 * Wraps a save lambda and a restore lambda into a Compose Saver of untyped values, passing the
 * SaverScope receiver to save explicitly.
 */
package F

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/** SaverKt.Saver(save, restore) under its obfuscated name. */
class v_2(private val save: (SaverScope, Any?) -> Any?, private val restore: (Any) -> Any?) : Saver<Any?, Any> {
    override fun SaverScope.save(value: Any?): Any? = save(this, value)

    override fun restore(value: Any): Any? = restore.invoke(value)
}
