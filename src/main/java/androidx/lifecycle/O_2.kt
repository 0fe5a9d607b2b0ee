package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** ViewModelKt under its obfuscated name: l is viewModelScope. */
object O_2 {
    @JvmStatic
    fun l(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
