package fakes

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.app.RemoteAction
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Stands for the device's MediaStore provider (authority "media"), which Robolectric lacks: the
 * audio table lives in an in-memory SQLite database, queries/updates/deletes run the caller's
 * selection on it, and a row's file (its _data path) is what openFile serves. A row's delete is
 * refused, as a device refuses it, while another app owns its file ([ownedByOthers]).
 */
class FakeMediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, duration INTEGER, " +
                "album_id INTEGER, _size INTEGER, _display_name TEXT, mime_type TEXT, _data TEXT, is_music INTEGER, date_added INTEGER)"
        )
        return true
    }

    /** Adds one audio row, added at [addedSec] (seconds, as MediaStore keeps it); returns its content URI. */
    fun addAudio(id: Long, title: String, artist: String, file: File, durationMs: Long, mime: String = "audio/mpeg", album: String = "Album", addedSec: Long = System.currentTimeMillis() / 1000): Uri {
        db.insert("audio", null, ContentValues().apply {
            put("_id", id); put("title", title); put("artist", artist); put("album", album)
            put("duration", durationMs); put("album_id", 0); put("_size", file.length())
            put("_display_name", file.name); put("mime_type", mime); put("_data", file.path); put("is_music", 1); put("date_added", addedSec)
        })
        return ContentUris.withAppendedId(AUDIO, id)
    }

    private fun rowSelection(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        if (uri.pathSegments.size <= 3) return selection to args
        val byId = "_id = ?"
        val where = if (selection.isNullOrBlank()) byId else "($selection) AND $byId"
        return where to ((args ?: emptyArray()) + uri.lastPathSegment!!)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (where, args) = rowSelection(uri, selection, selectionArgs)
        return db.query("audio", projection, where, args, null, null, sortOrder)
    }

    override fun getType(uri: Uri): String? =
        query(uri, arrayOf("mime_type"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = rowSelection(uri, selection, selectionArgs)
        return db.update("audio", values, where, args)
    }

    /** Ids of rows whose file another app owns; removing an id stands for the user giving the confirmation. */
    val ownedByOthers = mutableSetOf<Long>()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (uri.lastPathSegment?.toLongOrNull() in ownedByOthers) {
            val confirm = PendingIntent.getActivity(context, 0, Intent(CONFIRM_DELETE, uri), PendingIntent.FLAG_IMMUTABLE)
            val action = RemoteAction(Icon.createWithResource(context!!, android.R.drawable.ic_delete), "允许", "允许删除", confirm)
            throw RecoverableSecurityException(SecurityException("$uri belongs to another app"), "允许删除这个文件？", action)
        }
        val (where, args) = rowSelection(uri, selection, selectionArgs)
        return db.delete("audio", where, args)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = query(uri, arrayOf("_data"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    companion object {
        val AUDIO: Uri = Uri.parse("content://media/external/audio/media")
        /** The action of the system's delete confirmation the refusal hands out. */
        const val CONFIRM_DELETE = "fakes.CONFIRM_DELETE"
    }
}
