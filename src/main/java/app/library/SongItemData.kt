package app.library

/** What the delete dialog names: the song's label. */
class SongItemData(val label: String)
