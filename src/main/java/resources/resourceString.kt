package resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

/** stringResource(id) called with an explicit composer. */
fun resourceString(id: Int, composer: Composer): String =
    composableLambdaInstance(-1060263472, false, @Composable { stringResource(id) }).invoke(composer, 1) as String
