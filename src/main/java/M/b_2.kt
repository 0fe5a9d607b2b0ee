package M

import androidx.compose.runtime.Composer

/** A composable lambda that draws the given content (a slot of an item); variant tells the slots apart. */
class b_2(private val content: ((Composer, Int) -> Unit)?, private val variant: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        content?.invoke(composer, 0)
    }
}
