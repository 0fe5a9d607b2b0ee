/*
 * Holds a song list, a pointer into it and a trail of played ids capped at 200. After changing the
 * list, addToQueue and remove look the old current song up again, so it stays current unless
 * remove deletes it. The select methods move the pointer, and selectNext also adds to the trail.
 * The peek methods run the same index search without moving anything, and in shuffle they take the
 * first candidate instead of a random one.
 */
package app.queue

import app.player.PlayMode
import java.util.ArrayDeque
import kotlin.random.Random
import lyrics.Song

/**
 * The coordinator's play queue: the songs, the current index, the play mode and the history of
 * played song ids (used to step back in shuffle). Selection follows queue.PlayQueue: LOOP walks
 * forward and wraps, SINGLE repeats the current song, SHUFFLE picks another matching song at random.
 */
class PlaybackQueue {
    private val random: Random = Random.Default
    val items = mutableListOf<Song>()
    var currentIndex = -1
        private set
    var playMode: PlayMode = PlayMode.LOOP
        private set
    val history = ArrayDeque<Long>()

    /**
     * Returns a copy, so callers can't change the queue through it; the JvmName keeps this
     * function apart from the items getter on the JVM.
     */
    @JvmName("itemsCopy")
    fun getItems(): List<Song> = items.toList()

    fun getCurrent(): Song? = items.getOrNull(currentIndex)

    fun updatePlayMode(mode: PlayMode) {
        playMode = mode
    }

    fun replaceQueue(startIndex: Int, newQueue: List<Song>): Song? {
        items.clear()
        items.addAll(newQueue)
        // An out-of-range start falls back to the first song: startIndex 7 on three songs gives 0.
        currentIndex = if (startIndex in items.indices) startIndex else if (items.isNotEmpty()) 0 else -1
        history.clear()
        getCurrent()?.let { recordHistory(it.id) }
        return getCurrent()
    }

    fun clear() {
        items.clear()
        currentIndex = -1
        history.clear()
    }

    fun addToQueue(song: Song, playNext: Boolean) {
        val current = getCurrent()
        // Drops any earlier copy of the song, but never the current entry.
        items.removeAll { it.id == song.id && it.id != current?.id }
        if (playNext && current != null && current.id != song.id) {
            items.add(items.indexOf(current) + 1, song)
        } else if (items.none { it.id == song.id }) {
            items.add(song)
        }
        // With no current song the old index is only clamped, so -1 stays -1.
        currentIndex = if (current != null) items.indexOf(current) else currentIndex.coerceAtMost(items.size - 1)
    }

    fun remove(id: Long) {
        val current = getCurrent()
        val removedIndex = items.indexOfFirst { it.id == id }
        if (removedIndex < 0) return
        items.removeAt(removedIndex)
        currentIndex = when {
            items.isEmpty() -> -1
            current != null && current.id != id -> items.indexOf(current)
            // The current song was removed: the song after it becomes current.
            else -> removedIndex.coerceAtMost(items.size - 1)
        }
    }

    fun selectNext(predicate: (Song) -> Boolean): Song? {
        val target = nextIndex(predicate, pick = true) ?: return null
        currentIndex = target
        recordHistory(items[target].id)
        return items[target]
    }

    fun peekNext(predicate: (Song) -> Boolean = { true }): Song? {
        // A one-song queue has nothing to preview, even in SINGLE mode, where selectNext would
        // repeat it.
        if (items.size <= 1) return null
        return nextIndex(predicate, pick = false)?.let { items.getOrNull(it) }
    }

    fun selectPrevious(predicate: (Song) -> Boolean): Song? {
        // Stepping back adds nothing to the trail; in shuffle, the pop trims the trail instead.
        val target = previousIndex(predicate, pop = true) ?: return null
        currentIndex = target
        return items[target]
    }

    fun peekPrevious(predicate: (Song) -> Boolean): Song? {
        if (items.size <= 1) return null
        return previousIndex(predicate, pop = false)?.let { items.getOrNull(it) }
    }

    private fun nextIndex(predicate: (Song) -> Boolean, pick: Boolean): Int? {
        if (items.isEmpty()) return null
        if (items.size == 1) return if (predicate(items[0])) 0 else null
        val start = (currentIndex + 1) % items.size
        return when (playMode) {
            PlayMode.LOOP -> findIndex(start, predicate, true)
            // SINGLE repeats the current song only if the predicate accepts it; otherwise it walks
            // on as LOOP does.
            PlayMode.SINGLE -> if (getCurrent()?.let(predicate) == true) currentIndex else findIndex(start, predicate, true)
            PlayMode.SHUFFLE -> {
                val candidates = items.indices.filter { it != currentIndex && predicate(items[it]) }
                when {
                    candidates.isEmpty() -> findIndex(start, predicate, true)
                    // Only a real pick uses a random draw, so the song a peek shows may differ
                    // from the one selected next.
                    pick -> candidates[random.nextInt(candidates.size)]
                    else -> candidates.first()
                }
            }
        }
    }

    private fun previousIndex(predicate: (Song) -> Boolean, pop: Boolean): Int? {
        if (items.isEmpty()) return null
        // More than one entry is needed because the last entry is the current song's id.
        if (playMode == PlayMode.SHUFFLE && history.size > 1) {
            // Steps back through the played ids, skipping ids no longer in the queue.
            val ids = history.toMutableList()
            ids.removeAt(ids.size - 1)
            while (ids.isNotEmpty()) {
                val index = items.indexOfFirst { it.id == ids.last() }
                if (index >= 0 && predicate(items[index])) {
                    if (pop) {
                        // Only a real step back trims the trail, down to the entry now current, so
                        // the next step reaches further back.
                        while (history.size > ids.size) history.removeLast()
                    }
                    return index
                }
                ids.removeAt(ids.size - 1)
            }
        }
        // Outside the shuffle trail nothing wraps: from index 0 there is no previous song.
        if (currentIndex <= 0) return null
        // findIndex wraps, so a match at or past currentIndex has come round the end and is
        // refused.
        return findIndex(currentIndex - 1, predicate, false)?.takeIf { it < currentIndex }
    }

    private fun findIndex(start: Int, predicate: (Song) -> Boolean, forward: Boolean): Int? {
        val n = items.size
        var idx = (start % n + n) % n
        repeat(n) {
            if (predicate(items[idx])) return idx
            idx = if (forward) (idx + 1) % n else (idx - 1 + n) % n
        }
        return null
    }

    private fun recordHistory(songId: Long) {
        // The same id twice in a row is stored once, as when SINGLE repeats a song.
        if (history.peekLast() != songId) {
            history.addLast(songId)
            while (history.size > 200) history.removeFirst()
        }
    }
}
