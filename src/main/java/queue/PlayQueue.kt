/*
 * Holds an ordered list of songs with a current position, and picks the next song under a repeat
 * mode and a caller-supplied filter. replaceQueue loads a new list and resets both the position
 * and the history. selectNext moves the position and records the chosen song's id in a capped
 * history, while peekNext only looks ahead without moving anything. Both rely on findIndex for a
 * circular search.
 */
package queue

import app.player.PlayMode
import java.util.ArrayDeque
import kotlin.random.Random
import lyrics.Song

class PlayQueue {
    private val HISTORY_CAP = 200
    private val random: Random = Random.Default
    private val items = mutableListOf<Song>()
    private var currentIndex = -1
    private var repeatMode: PlayMode = PlayMode.LOOP
    private val history = ArrayDeque<Long>()

    fun findIndex(start: Int, predicate: (Song) -> Boolean, forward: Boolean): Int? {
        if (items.isEmpty()) return null
        val n = items.size
        // Wraps any start, including a negative one, into 0..n-1; for example, a start of -1 with
        // n of 4 gives 3.
        var idx = (start % n + n) % n
        // Each slot is visited once, so the result is null when no song matches.
        repeat(n) {
            if (predicate(items[idx])) return idx
            idx = if (forward) (idx + 1) % n else (idx - 1 + n) % n
        }
        return null
    }

    fun getCurrent(): Song? = if (currentIndex in items.indices) items[currentIndex] else null

    fun selectNext(predicate: (Song) -> Boolean): Song? {
        if (items.isEmpty()) return null
        if (items.size == 1) return if (predicate(items[0])) getCurrent() else null
        // Returning early here lets the mode branches below assume at least one song matches.
        if (!items.any { predicate(it) }) return null

        val targetIndex = when (repeatMode) {
            // When currentIndex is -1, (-1 + 1) % size starts the search at 0.
            PlayMode.LOOP -> findIndex((currentIndex + 1) % items.size, predicate, true)
            PlayMode.SINGLE -> if (getCurrent()?.let(predicate) == true) currentIndex else findIndex((currentIndex + 1) % items.size, predicate, true)
            PlayMode.SHUFFLE -> {
                // 随机挑选一个满足条件且不是当前曲目的索引
                val cand = items.indices.filter { predicate(items[it]) && it != currentIndex }.toMutableList()
                // Falls back to the next match in order when the current song is the only one that
                // passes.
                if (cand.isNotEmpty()) cand[random.nextInt(cand.size)] else findIndex((currentIndex + 1) % items.size, predicate, true)
            }
        }

        if (targetIndex != null) {
            currentIndex = targetIndex
            val song = items[targetIndex]
            recordHistory(song.songId)
            return song
        }
        return null
    }

    fun peekNext(filter: (Song) -> Boolean): Song? {
        if (items.size <= 1) return null
        val nextIdx = findIndex((currentIndex + 1) % items.size, filter, true)
        return nextIdx?.let { items.getOrNull(it) }
    }

    fun recordHistory(songId: Long) {
        // Skips consecutive repeats of the same id, then drops the oldest ids once more than
        // HISTORY_CAP are held.
        if (history.peekLast() != songId) {
            history.addLast(songId)
            while (history.size > HISTORY_CAP) history.removeFirst()
        }
    }

    fun replaceQueue(startIndex: Int, newQueue: List<Song>): Song? {
        items.clear()
        items.addAll(newQueue)
        // An out-of-range start falls back to 0, or to -1 when the new list is empty.
        val validIdx = if (startIndex in items.indices) startIndex else if (items.isNotEmpty()) 0 else -1
        currentIndex = validIdx
        history.clear()
        val current = getCurrent()
        if (current != null) {
            recordHistory(current.songId)
        }
        return current
    }
}
