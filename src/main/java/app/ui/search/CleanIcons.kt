package app.ui.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.NetworkCheck
import androidx.compose.ui.graphics.vector.ImageVector
import com.dortenor.app.data.source.provider.OnlinePlatform

/**
 * Shared lookups of the UI; here the official web login page of each online platform, opened by
 * ProviderWebLoginActivity when no extra_login_url is given.
 */
object CleanIcons {
    @JvmStatic
    fun defaultLoginUrl(platform: OnlinePlatform): String = when (platform) {
        OnlinePlatform.NETEASE -> "https://music.163.com/login"
        OnlinePlatform.QQ -> "https://y.qq.com/login"
        OnlinePlatform.BILIBILI -> "https://passport.bilibili.com/login"
        OnlinePlatform.YOUTUBE -> "https://music.youtube.com/login"
        OnlinePlatform.KUGOU -> "https://www.kugou.com/login"
        OnlinePlatform.KUWO -> "https://www.kuwo.cn/login"
    }

    /** The settings categories' data-and-network and help icons. */
    @JvmStatic
    fun dataNetworkIcon(): ImageVector = Icons.Filled.NetworkCheck

    /** 数据与网络's channel rows' icon. */
    @JvmStatic
    fun placeholderIcon(): ImageVector = Icons.Filled.MusicNote

    @JvmStatic
    fun helpIcon(): ImageVector = Icons.AutoMirrored.Filled.Help
}
