package app.lyrics4

import app.lyrics2.LyricUtils
import app.lyrics3.LyricTextUtils
import java.io.File
import lyrics.Lyrics
import lyrics.LyricSource
import lyrics.Song

class ResolveLyricsJob(
    private val song: Song,
    private val repository: LrcLibLyricsRepository
) {
    suspend operator fun invoke(): Lyrics? {
        val path = song.filePath.trim()

        /** 1. Local LRC */
        if (
            path.isNotBlank() &&
            !path.startsWith("online://") &&
            !path.startsWith("content://") &&
            !path.startsWith("http")
        ) {
            val localRaw = runCatching {
                readLocalLyrics(path)
            }.getOrNull()

            if (!localRaw.isNullOrBlank()) {
                val localParsed =
                    LyricUtils.parse(localRaw)

                if (localParsed.hasMainLines) {
                    repository.loadOffset(song, localRaw)

                    return localParsed.copy(
                        source = LyricSource.LOCAL_FILE
                    )
                }
            }
        }

        /** 2. Room cache */
        val key =
            LrcLibLyricsRepository.buildCacheKeyOf(song)

        val cachedRaw =
            repository.lyricsCacheDao.rawLyrics(key)

        if (!cachedRaw.isNullOrBlank()) {
            // Cached text with no lyric lines is deleted. Text that has lines but parses without
            // main lines is kept but skipped.
            if (!LyricTextUtils.hasLyricLines(cachedRaw)) {
                repository.lyricsCacheDao.deleteByKey(key)

            } else {
                val cachedParsed =
                    LyricUtils.parse(cachedRaw)

                if (cachedParsed.hasMainLines) {
                    return cachedParsed.copy(
                        source = LyricSource.ROOM_CACHE
                    )
                }
            }
        }

        /** 3. Online source */
        var fallbackOnlineLyrics:
            Lyrics? = null

        if (path.startsWith("online://")) {
            val onlineRaw = runCatching {
                repository.onlineProviderManager.get()
                    .fetchLyrics(path)
            }.getOrNull()

            val onlineParsed =
                onlineRaw
                    ?.takeIf {
                        it.isNotBlank() &&
                            LyricTextUtils.hasLyricLines(it)
                    }
                    ?.let {
                        LyricUtils.parse(it)
                    }

            if (
                onlineRaw != null &&
                onlineParsed
                    ?.hasMainLines == true
            ) {
                // Online lyrics with main lines are kept as a fallback. They are returned right
                // away only when some timing is non-zero.
                fallbackOnlineLyrics =
                    onlineParsed

                if (
                    onlineParsed
                        .hasNonZeroTimings
                ) {
                    repository.loadOffset(song, onlineRaw)
                    return onlineParsed
                }
            }
        }

        /** 4. Custom metadata sources */
        val customLyrics = runCatching {
            // A failure from the call itself or inside its Result yields null. Only the first
            // entry that is synced and has lines is used.
            repository.fetchLyrics(song).getOrNull()
        }
            .getOrNull()
            ?.firstOrNull {
                it.isSynced &&
                    it.lines.isNotEmpty()
            }

        if (customLyrics != null) {
            val parsedCustom =
                runCatching {
                    // The offset is loaded before parsing, so it is recorded even when parsing
                    // then finds no main lines.
                    repository.loadOffset(song, customLyrics.rawLyrics)

                    LyricUtils.parse(customLyrics.rawLyrics).takeIf {
                        it.hasMainLines
                    }?.copy(
                            source = LyricSource.CUSTOM_SOURCE
                        )
                }.getOrNull()

            if (parsedCustom != null && parsedCustom.hasMainLines) {
                return parsedCustom
            }
        }

        /** 5. Online fallback */
        if (fallbackOnlineLyrics != null) {
            if (!fallbackOnlineLyrics.hasMainLines) return null

            // Only the lines' text, joined with newlines, is passed here, not the raw online text.
            repository.loadOffset(
                song,
                fallbackOnlineLyrics.mainTrack.lines.joinToString(
                    "\n",
                    transform = LyricsTextSelector
                )
            )

            return fallbackOnlineLyrics
        }

        return null
    }

    /**
     * Tries base.lrc next to the audio file first, so song.mp3 looks for song.lrc, and otherwise
     * any file whose name ends with song.lrc. A blank exact match returns null without trying
     * other files. A missing audio file or parent also gives null.
     */
    private fun readLocalLyrics(
        path: String
    ): String? {
        val file = File(path)
        if (!file.exists()) return null

        val parent = file.parentFile ?: return null

        val baseName =
            file.name.substringBeforeLast(".")

        val exact = File(
            parent,
            "$baseName.lrc"
        )

        if (
            exact.exists() &&
            exact.isFile
        ) {
            return exact.readText().takeIf {
                it.isNotBlank()
            }
        }

        // listFiles gives no fixed order, so which of several matches is read can vary. Its null
        // result on an I/O error gives null here.
        return parent.listFiles(
            LrcFileFilter(baseName)
        )?.firstOrNull()
            ?.readText()
            ?.takeIf { it.isNotBlank() }
    }
}
