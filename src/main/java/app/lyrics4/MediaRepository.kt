package app.lyrics4

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The playback-side settings PlaybackCoordinator and MusicService read: the order in which online
 * providers are tried. PlaybackCoordinator prefetches again whenever it changes.
 */
class MediaRepository {
    val providerPriority = MutableStateFlow<List<String>>(emptyList())
}
