package com.dortenor.app.data.source.provider

internal suspend fun QQMusicSource.fetchLyricsBody(songMid: String): String? {
    val normalized = songMid
        .trim()
        .removePrefix("online://qq/")
        .removeSuffix("?")
        .removeSuffix("/")
    if (normalized.isBlank()) return null
    val payload = normalized

    return richLyric(payload)?.takeIf { it.isNotBlank() } ?: legacyLyric(payload)
}
