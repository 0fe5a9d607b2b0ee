package B3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** An item's label slot as a composable lambda (the leading and trailing slots draw on their own). */
class e_2(
    private val leading: ((Composer, Int) -> Unit)?,
    private val trailing: ((Composer, Int) -> Unit)?,
    private val label: ComposableLambda
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        label.invoke(composer, 0)
    }
}
