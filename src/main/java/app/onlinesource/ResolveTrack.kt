package app.onlinesource

import lyrics.SourceChannel

/** Checks one channel of a custom source against its probe URL; keyed by the channel id. */
internal fun resolveTrack(track: SourceChannel, baseUrl: String): Pair<String, ChannelTestResult> =
    track.id to UrlResolver.checkPlayback(track.id, track.name, baseUrl)
