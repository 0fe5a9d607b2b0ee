/*
 * Supplies small composable contents, icons and text labels, chosen by a fixed index, with one
 * shared instance per index kept in the companion object. Invoking an instance emits one Icon or
 * Text for its index. The three-dot vertical icon of index 11 is assembled from path data once and
 * then kept in a companion field shared by all instances.
 */
package app.library

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import com.dortenor.app.R

class UiContentLambda(private val index: Int) {
    @Composable
    operator fun invoke() {
        // Indices 1 and 6 both show the close label, and 2 and 15 the done label; any index not
        // listed, such as 16 or a negative one, shows the clear label.
        when (index) {
            0 -> Icon(androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack, "返回", Modifier.size(20.dp), MaterialTheme.colorScheme.onSurfaceVariant)
            1 -> Text(stringResource(R.string.close))
            2 -> Text(stringResource(R.string.done))
            3 -> Text(stringResource(R.string.play_mode_list_loop))
            4 -> Text(stringResource(R.string.play_mode_single_loop))
            5 -> Text(stringResource(R.string.play_mode_shuffle))
            6 -> Text(stringResource(R.string.close))
            7 -> Icon(androidx.compose.material.icons.Icons.Filled.Clear, "清空", Modifier.size(18.dp), MaterialTheme.colorScheme.onSurfaceVariant)
            // Indices 8 and 9 are the title and body of a notice asking for all-files access,
            // written inline rather than taken from string resources.
            8 -> Text("需要文件管理权限")
            9 -> Text("Android 系统要求开启“所有文件访问权限”才能直接修改或重命名本地存储中的音频源文件。\n\n点击“前往开启”将打开系统设置，在设置中开启“允许管理所有文件”后即可直接重命名与删除本地音乐源文件。", style = MaterialTheme.typography.bodyMedium)
            // Unlike index 0, the content description comes from a raw resource id, and the tint
            // follows onBackground instead of onSurfaceVariant.
            10 -> Icon(androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack, stringResource(2131427328), tint = MaterialTheme.colorScheme.onBackground)
            11 -> {
                // The icon is built once and then cached.
                var icon = cachedMoreVert
                // cachedMoreVert lives in the companion, so the first composition of index 11
                // builds the vector and later compositions of any instance reuse it.
                if (icon == null) {
                    val builder = ImageVector.Builder("Filled.MoreVert", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = false)
                    val path = PathBuilder()
                    // Each of the three subpaths traces a circle of radius 2 on the 24-unit grid:
                    // this one starts at (12, 8) and curves through (14, 6), the circle centred at
                    // (12, 6); the next two are centred at (12, 12) and (12, 18).
                    path.moveTo(12.0f, 8.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.close()
                    path.moveTo(12.0f, 10.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(12.0f, 16.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // The black fill is only a base colour; the Icon below draws the path in the
                    // onSurfaceVariant tint.
                    builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
                    icon = builder.build()
                    cachedMoreVert = icon
                }
                Icon(icon, stringResource(2131427708), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            12 -> Text("加入队列")
            13 -> Text("查看专辑")
            14 -> Text("查看艺术家")
            15 -> Text(stringResource(R.string.done))
            else -> Text(stringResource(id = R.string.clear))
        }
    }

    companion object {
        /** The MoreVert icon of index 11, built on its first use. */
        var cachedMoreVert: ImageVector? = null

        /**
         * Seventeen shared instances cover indices 0 to 16; each holds only its index, so one
         * instance can be reused wherever that content is needed.
         */
        val BackLabel: UiContentLambda = UiContentLambda(0)

        val IconContent1: UiContentLambda = UiContentLambda(1)

        val IconContent2: UiContentLambda = UiContentLambda(2)

        val IconContent3: UiContentLambda = UiContentLambda(3)

        val IconContent4: UiContentLambda = UiContentLambda(4)

        val IconContent5: UiContentLambda = UiContentLambda(5)

        val IconContent6: UiContentLambda = UiContentLambda(6)

        val IconContent7: UiContentLambda = UiContentLambda(7)

        val PermissionNotice: UiContentLambda = UiContentLambda(8)

        val PermissionExplanation: UiContentLambda = UiContentLambda(9)

        val IconContent10: UiContentLambda = UiContentLambda(10)

        val MoreVertIcon: UiContentLambda = UiContentLambda(11)

        val AddToQueueLabel: UiContentLambda = UiContentLambda(12)

        val ViewAlbumLabel: UiContentLambda = UiContentLambda(13)

        val ViewArtistLabel: UiContentLambda = UiContentLambda(14)

        val IconContent15: UiContentLambda = UiContentLambda(15)

        /**
         * Index 16 has no branch of its own and renders the clear label through else.
         */
        val IconContent16: UiContentLambda = UiContentLambda(16)
    }
}
