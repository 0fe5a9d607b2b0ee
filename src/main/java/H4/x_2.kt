package H4

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** RequestBody over a byte range (RequestBody.create(bytes, ...)'s body) under its obfuscated name. */
class x_2(private val contentType: MediaType?, private val byteCount: Int, private val bytes: ByteArray, private val offset: Int) : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = byteCount.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes, offset, byteCount)
    }
}
