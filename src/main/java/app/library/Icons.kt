/*
 * Six composable lambdas each emit one song-menu label: three call UiContentLambda's labels, three
 * show fixed Text.
 */
package app.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The song menu's item labels. */
object Icons {
    val addIcon: @Composable () -> Unit = { UiContentLambda.AddToQueueLabel() }
    /**
     * The field names do not match what they show: this one renders the view-album label, and
     * deleteIcon the view-artist one.
     */
    val editIcon: @Composable () -> Unit = { UiContentLambda.ViewAlbumLabel() }
    val deleteIcon: @Composable () -> Unit = { UiContentLambda.ViewArtistLabel() }
    val loadIcon: @Composable () -> Unit = { Text("编辑信息") }
    val shareIcon: @Composable () -> Unit = { Text("分享") }
    val sortIcon: @Composable () -> Unit = { Text("删除") }
}
