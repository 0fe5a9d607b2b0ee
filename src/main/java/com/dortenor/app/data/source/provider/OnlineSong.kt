package com.dortenor.app.data.source.provider

/** The explore screen's name for an online song: the app's [lyrics.Song] with an online:// filePath. */
typealias OnlineSong = lyrics.Song
