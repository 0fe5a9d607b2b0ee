package app.music

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.material.icons.filled.Storage
import androidx.compose.ui.graphics.vector.ImageVector

/** The settings categories' battery and storage icons. */
object BoltIconCache {
    @JvmStatic
    fun batteryIcon(): ImageVector = Icons.Filled.BatteryChargingFull

    @JvmStatic
    fun storageIcon(): ImageVector = Icons.Filled.Storage
}
