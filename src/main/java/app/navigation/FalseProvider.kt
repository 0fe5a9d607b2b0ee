/*
 * Each provider builds a new false-valued Compose state with structural equality on every call, so
 * no two callers share one state object.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class FalseProvider(
    private val variant: Int
) : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> =
        when (variant) {
            0 -> mutableStateOf(false, structuralEqualityPolicy())
            else -> mutableStateOf(false, structuralEqualityPolicy())
        }

    companion object {
        /**
         * JvmField exposes both shared providers to Java callers as static fields.
         */
        @JvmField
        val PRIMARY = FalseProvider(0)

        @JvmField
        val SECONDARY = FalseProvider(1)
    }
}
