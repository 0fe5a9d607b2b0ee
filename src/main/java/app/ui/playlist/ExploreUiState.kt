package app.ui.playlist

import com.dortenor.app.data.source.provider.OnlinePlaylistCategory as MusicCategory
import com.dortenor.app.data.source.provider.OnlinePlatform
import com.dortenor.app.data.source.provider.OnlinePlaylist
import com.dortenor.app.data.source.provider.OnlinePlaylistDetail
import lyrics.Song as OnlineSong
import com.dortenor.app.data.source.provider.OnlineArtist as TopArtist
import lyrics.Song as TopMV

/**
 * 探索页 UI 状态，由当前启用的平台、该平台的 Tab、加载状态等组成。
 *
 * @property enabledPlatforms 当前启用的平台列表
 * @property selectedPlatform 用户选中的平台
 * @property selectedTab 该选中平台下选中的 Tab
 * @property isCurrentPlatformLoggedIn 当前选中平台是否已登录
 * @property currentPlatformUserName 当前选中平台已登录账号的用户名（可为空）
 * @property dailySongs 每日推荐歌曲
 * @property recommendPlaylists 推荐歌单
 * @property toplists 榜单
 * @property squarePlaylists 歌单广场歌单
 * @property playlistCategories 歌单分类
 * @property selectedCategoryId 当前选中的音乐分类 ID
 * @property artists 歌手列表
 * @property mvList MV 列表
 * @property playlists 分类下歌单列表
 * @property isLoading 是否正在加载首页
 * @property isRefreshing 是否正在刷新
 * @property selectedPlaylistDetail 当前选中的歌单详情
 * @property isLoadingDetail 是否正在加载详情
 * @property errorMessage 错误信息
 * @property searchQuery 搜索关键词
 * @property searchResults 搜索结果
 * @property isSearching 是否正在搜索
 * @property hasSearched 是否已执行过搜索
 * @property searchError 搜索错误
 */
data class ExploreUiState(
    val enabledPlatforms: List<OnlinePlatform>,
    val selectedPlatform: OnlinePlatform,
    val selectedTab: ExploreTab,
    val isCurrentPlatformLoggedIn: Boolean,
    val currentPlatformUserName: String?,
    val dailySongs: List<OnlineSong>,
    val recommendPlaylists: List<OnlinePlaylist>,
    val toplists: List<OnlinePlaylist>,
    val squarePlaylists: List<OnlinePlaylist>,
    val playlistCategories: List<MusicCategory>,
    val selectedCategoryId: String,
    val artists: List<TopArtist>,
    val mvList: List<TopMV>,
    val playlists: List<OnlinePlaylist>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val selectedPlaylistDetail: OnlinePlaylistDetail?,
    val isLoadingDetail: Boolean,
    val errorMessage: String?,
    val searchQuery: String,
    val searchResults: List<OnlineSong>,
    val isSearching: Boolean,
    val hasSearched: Boolean,
    val searchError: String?
)
