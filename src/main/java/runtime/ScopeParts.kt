package runtime

import kotlinx.coroutines.CoroutineScope

// Compose runtime internals of rememberCoroutineScope as CommonUtils.lazyList inlines it; not reached.
object ComposerKt {
    fun createCompositionScope(composer: Any): CoroutineScope = throw UnsupportedOperationException()
}

class ScopeCanceller(val scope: CoroutineScope)
