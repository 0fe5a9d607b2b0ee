package lambdas

import androidx.compose.runtime.Composer

// Compose's merged lambdas and LazyList parts as CommonUtils makes them; not reached.
class StateReader(vararg val parts: Any?) : () -> Unit, (Composer, Int) -> Unit {
    override fun invoke() = throw UnsupportedOperationException()
    override fun invoke(composer: Composer, changed: Int) = throw UnsupportedOperationException()
}
