/*
 * Holds one composable lambda, made once at object load, that shows the confirm string as Text in
 * a RowScope, such as a button's content slot.
 */
package app.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.dortenor.app.R

/** The library's shared composable lambdas: buttonContent is a confirm button's label. */
object LibraryComposables {
    /**
     * The number is the lambda's composition key, and false creates it untracked.
     */
    @JvmField
    val buttonContent: ComposableLambda = composableLambdaInstance(-1786154357, false, @Composable { _: RowScope -> Text(stringResource(R.string.action_confirm)) })
}
