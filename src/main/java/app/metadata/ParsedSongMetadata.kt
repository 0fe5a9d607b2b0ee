package app.metadata

// ── Metadata parsing ─────────────────────────────────────────────────

internal data class ParsedSongMetadata(
    val title: String,
    val artist: String
)
