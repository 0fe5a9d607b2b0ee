package app.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The song menu's item labels. */
object Icons {
    val addIcon: @Composable () -> Unit = { Text("加入队列") }
    val editIcon: @Composable () -> Unit = { Text("查看专辑") }
    val deleteIcon: @Composable () -> Unit = { Text("查看艺术家") }
    val loadIcon: @Composable () -> Unit = { Text("编辑信息") }
    val shareIcon: @Composable () -> Unit = { Text("分享") }
    val sortIcon: @Composable () -> Unit = { Text("删除") }
}
