package app.data.media

import android.database.sqlite.SQLiteConstraintException
import androidx.room.EntityUpsertionAdapter

/**
 * Room's EntityUpsertionAdapter with its insert adapter [m] and update adapter [n] kept in view,
 * as the manual-audio list upsert walks them itself. U upserts one entity.
 */
class UpsertionAdapter(val m: InsertionAdapter, val n: UpdateAdapter) {
    private val adapter = EntityUpsertionAdapter(m, n)

    fun U(entity: Any?) = adapter.upsert(entity)

    companion object {
        /** Lets a unique/primary-key conflict through to the update; any other constraint is rethrown. */
        fun G(e: SQLiteConstraintException) {
            val message = e.message ?: throw e
            val unique = message.contains("unique", ignoreCase = true) ||
                message.contains("2067") || message.contains("1555")
            if (!unique) throw e
        }
    }
}
