package queue

import android.net.Uri
import app.player.PlayMode
import lyrics.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayQueueTest {
    private fun song(id: Long) = Song(id, "t$id", "a", "b", 1000L, Uri.parse("file:///s$id.mp3"), null, "/s$id.mp3")

    private fun queue(mode: PlayMode, start: Int): PlayQueue {
        val q = PlayQueue()
        q.replaceQueue(start, (1L..4L).map(::song))
        PlayQueue::class.java.getDeclaredField("repeatMode").apply { isAccessible = true }.set(q, mode)
        return q
    }

    @Test
    fun nextAndPreviousInEachMode() {
        val all = AlwaysTrueFilter.ALWAYS_TRUE
        // LOOP wraps from the last song to the first
        assertEquals(1L, queue(PlayMode.LOOP, 3).selectNext(all)?.id)
        // SINGLE stays on the current song while it matches
        assertEquals(3L, queue(PlayMode.SINGLE, 2).selectNext(all)?.id)
        // ...and moves on when the current one is filtered out
        assertEquals(4L, queue(PlayMode.SINGLE, 2).selectNext { it.id != 3L }?.id)
        // SHUFFLE never picks the current song while another matches
        repeat(20) { assertNotEquals(2L, queue(PlayMode.SHUFFLE, 1).selectNext(all)?.id) }
        // previous: searching backwards wraps from the first song to the last
        val q = queue(PlayMode.LOOP, 0)
        assertEquals(3, q.findIndex(-1, all, false))
        assertEquals(2L, q.peekNext(all)?.id)
        assertNull(q.selectNext { false })
    }
}
