package I1

import androidx.media3.common.util.ParsableByteArray

// Media3's ParsableByteArray under its obfuscated name (files using it import I1.*).
typealias w_2 = ParsableByteArray

/** setPosition */
fun ParsableByteArray.G(position: Int) = setPosition(position)

/** bytesLeft */
fun ParsableByteArray.a(): Int = bytesLeft()

/** readInt */
fun ParsableByteArray.g(): Int = readInt()

/** readUnsignedByte */
fun ParsableByteArray.u(): Int = readUnsignedByte()

/** readBytes */
fun ParsableByteArray.e(buffer: ByteArray, offset: Int, length: Int) = readBytes(buffer, offset, length)
