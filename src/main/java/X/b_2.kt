package X

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** ComposableLambdaKt under its obfuscated name: a tracked composable lambda remembered in the composition. */
object b_2 {
    @JvmStatic
    fun b(key: Int, composer: Composer, block: Any): ComposableLambda = composableLambda(composer, key, true, block)

    @JvmStatic
    fun c(key: Int, composer: Composer, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}
