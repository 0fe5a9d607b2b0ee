/*
 * Holds button labels as composable lambdas with a RowScope receiver, the content shape Material 3
 * buttons take. Most labels read a string resource at composition time, and two show literal text.
 */
package app.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortenor.app.R

object ButtonLabelContent {
    val TextButtonLabelA: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.import_folder)) }
    val TextButtonLabelB: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.refresh_button)) }
    val TextButtonLabelC: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.import_online_song)) }
    /**
     * Shows the same resource as TextButtonLabelB.
     */
    val TextButtonLabelD: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.refresh_button)) }
    val TextButtonGoEnable: @Composable RowScope.() -> Unit = { Text("前往开启") }
    val TextButtonOnlyInApp: @Composable RowScope.() -> Unit = { Text("仅修改软件内显示") }
    val ButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.load_song_link)) }
    val OutlinedButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.parse_and_bind)) }
}
