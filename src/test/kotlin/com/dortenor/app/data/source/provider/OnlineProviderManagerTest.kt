package com.dortenor.app.data.source.provider

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnlineProviderManagerTest {
    private val manager = OnlineTestGraph.providerManager()

    @Test
    fun searchForPlatformFindsTheSongOnThatPlatform() = runBlocking {
        val songs = manager.searchForPlatform(OnlinePlatform.NETEASE, "aria")
        assertEquals(listOf("Morning Light", "Night Drive"), songs.map { it.title })
        assertEquals("online://netease/1901002?free=1", songs[0].filePath)
        assertEquals(187_000L, songs[0].durationMs)
    }
}
