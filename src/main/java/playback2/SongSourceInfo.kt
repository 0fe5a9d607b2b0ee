/*
 * Records a health check for a song's source. needsRefresh holds only for non-local songs not
 * marked AVAILABLE whose check is missing (checkedAt <= 0) or more than 30 minutes old.
 */
package playback2

/**
 * 记录歌曲的可播放地址与检测信息。
 */
data class SongSourceInfo(val songId: Long, val status: HealthState, val sourceUrl: String?, val checkedAt: Long, val failReason: String?, val isLocal: Boolean) {
    companion object {
        fun needsRefresh(info: SongSourceInfo): Boolean = !info.isLocal && info.status != HealthState.AVAILABLE && (info.checkedAt <= 0L || System.currentTimeMillis() - info.checkedAt > 1_800_000L)
    }
}
