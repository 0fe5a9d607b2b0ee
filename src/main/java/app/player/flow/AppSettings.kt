/*
 * Rewrites an MP3 file's ID3v2 tag with new title, artist and optional album text frames.
 * writeTags reads the whole file into memory and parses an existing v2.3 or v2.4 tag frame by
 * frame, keeping every frame except those three. It then writes a new header, the new text frames,
 * the kept frames and the untouched audio to a temporary file, which replaces the original. The
 * helpers convert between 28-bit sync-safe sizes and plain 32-bit sizes.
 */
package app.player.flow

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Writes a song's title, artist and album into its file's tags: the ID3v2 tag of an MP3 file
 * (other frames, e.g. cover art, are kept). Files of other formats are left as they are.
 */
object AppSettings {
    private val textFrames = setOf("TIT2", "TPE1", "TALB")

    /** Returns true when the tag was written. */
    fun writeTags(file: File, title: String, artist: String, album: String?): Boolean {
        if (!file.name.endsWith(".mp3", ignoreCase = true) || !file.isFile) return false
        val bytes = file.readBytes()
        var version = 3
        var audioStart = 0
        val kept = ArrayList<ByteArray>()
        // Without an ID3 header, audioStart stays 0: the whole file is treated as audio, and a
        // fresh v2.3 tag goes in front of it.
        if (bytes.size >= 10 && bytes[0] == 'I'.code.toByte() && bytes[1] == 'D'.code.toByte() && bytes[2] == '3'.code.toByte()) {
            val major = bytes[3].toInt()
            val flags = bytes[5].toInt()
            val tagSize = syncSafe(bytes, 6)
            // Flag 0x10 marks a 10-byte footer, which is skipped along with the old tag; minOf
            // keeps a size larger than the file from reaching past its end.
            audioStart = minOf(bytes.size, 10 + tagSize + if (flags and 0x10 != 0) 10 else 0)
            // Unsynchronised or extended-header tags are replaced whole; their frames are not kept.
            if ((major == 3 || major == 4) && flags and 0xC0 == 0) {
                version = major
                var pos = 10
                // Stops at the tag's end or at a zero byte, which starts the padding.
                while (pos + 10 <= 10 + tagSize && bytes[pos] != 0.toByte()) {
                    val id = String(bytes, pos, 4, Charsets.ISO_8859_1)
                    val size = if (major == 4) syncSafe(bytes, pos + 4) else readInt(bytes, pos + 4)
                    // A size that runs past the file ends parsing, but the frames read so far are
                    // still kept.
                    if (size < 0 || pos + 10 + size > bytes.size) break
                    if (id !in textFrames) kept.add(bytes.copyOfRange(pos, pos + 10 + size))
                    pos += 10 + size
                }
            }
        }
        val frames = ByteArrayOutputStream()
        frames.write(textFrame("TIT2", title, version))
        frames.write(textFrame("TPE1", artist, version))
        if (album != null) frames.write(textFrame("TALB", album, version))
        kept.forEach { frames.write(it) }
        val body = frames.toByteArray()
        val out = ByteArrayOutputStream()
        // Revision and flags are written as zero, so the new tag has no footer, extended header or
        // unsynchronisation, and no padding follows its frames.
        out.write(byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), version.toByte(), 0, 0))
        out.write(toSyncSafe(body.size))
        out.write(body)
        out.write(bytes, audioStart, bytes.size - audioStart)
        val temp = File(file.parentFile, file.name + ".tagtmp")
        temp.writeBytes(out.toByteArray())
        if (!temp.renameTo(file)) {
            file.writeBytes(temp.readBytes())
            temp.delete()
        }
        return true
    }

    private fun textFrame(id: String, text: String, version: Int): ByteArray {
        // ID3v2.4 takes UTF-8 (encoding 3); v2.3 takes UTF-16 with a byte order mark (encoding 1).
        val payload = if (version == 4) byteArrayOf(3) + text.toByteArray(Charsets.UTF_8)
        else byteArrayOf(1) + text.toByteArray(Charsets.UTF_16)
        // v2.4 frame sizes are sync-safe and v2.3 sizes are plain big-endian; the two zero bytes
        // that follow are the frame flags.
        val size = if (version == 4) toSyncSafe(payload.size) else toInt(payload.size)
        return id.toByteArray(Charsets.ISO_8859_1) + size + byteArrayOf(0, 0) + payload
    }

    /**
     * Seven bits per byte: for example, 00 00 02 01 gives 2 × 128 + 1 = 257.
     */
    private fun syncSafe(b: ByteArray, at: Int): Int =
        (b[at].toInt() and 0x7F shl 21) or (b[at + 1].toInt() and 0x7F shl 14) or
            (b[at + 2].toInt() and 0x7F shl 7) or (b[at + 3].toInt() and 0x7F)

    private fun readInt(b: ByteArray, at: Int): Int =
        (b[at].toInt() and 0xFF shl 24) or (b[at + 1].toInt() and 0xFF shl 16) or
            (b[at + 2].toInt() and 0xFF shl 8) or (b[at + 3].toInt() and 0xFF)

    /**
     * The inverse of syncSafe: 257 becomes 00 00 02 01. Only the low 28 bits fit.
     */
    private fun toSyncSafe(v: Int): ByteArray =
        byteArrayOf((v shr 21 and 0x7F).toByte(), (v shr 14 and 0x7F).toByte(), (v shr 7 and 0x7F).toByte(), (v and 0x7F).toByte())

    private fun toInt(v: Int): ByteArray =
        byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
}
