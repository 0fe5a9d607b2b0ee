package U4

import okio.Buffer
import okio.ByteString

// Okio's Buffer and ByteString under their obfuscated names (files using them import U4.*).
typealias g_2 = Buffer
typealias j_2 = ByteString

/** size */
val Buffer.n: Long get() = size

/** writeInt */
fun Buffer.Y(value: Int): Buffer = writeInt(value)

/** writeAll */
fun Buffer.M(source: Buffer): Long = writeAll(source)

/** size */
fun ByteString.d(): Int = size

/** getByte(pos) */
fun ByteString.i(pos: Int): Byte = this[pos]
