package app.data.media

import java.util.concurrent.Callable

/**
 * Deletes the rows of one song id in a transaction, with the DAO's delete statement chosen by
 * [kind] (the SqlStatement kinds): 2 song_overrides, 4 online_songs, 5 playback_history.
 */
class SongIdTask(private val kind: Int, private val songId: Long, private val dao: Any) : Callable<Unit> {
    override fun call() {
        val statement = when (kind) {
            2 -> (dao as TrackDao).deleteStatement
            4 -> (dao as SearchDao).deleteStatement
            else -> (dao as SettingsDao).factory
        }
        val database = QueryTask.databaseOf(dao)
        val compiled = statement.a()
        compiled.bindLong(1, songId)
        try {
            database.beginTransaction()
            try {
                compiled.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.d(compiled)
        }
    }
}
