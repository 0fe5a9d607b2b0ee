/*
 * Keeps the view model supplied with song data: up to 100 recent history ids and the online
 * entries are joined by SongMapBuilder, and each result goes to callback 1.
 */
package app.library

import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.SongMapBuilder
import kotlinx.coroutines.flow.combine

internal suspend fun loadLibraryDataCoroutine(viewModel: LibraryViewModel) {
    val repo = viewModel.repository as MusicRepositoryImpl
    val historyFlow =
        repo.songDao
            .recentSongIdsQuery(100)
    val onlineFlow =
        repo.mediaDao
            .onlineSongsQuery()
    // combine waits for a first value from both flows, then emits again whenever either changes.
    combine(
        historyFlow,
        onlineFlow,
        { ids, entries -> SongMapBuilder(ids, entries).build() },
    ).collect(ViewModelCallback(viewModel, 1))
}
