@file:JvmName("d_2")

package androidx.media3.session

/**
 * The shared step of the generated hashCode chains over long fields (colors): adds the field's hash
 * to the running value and multiplies by the factor. Java callers reach it as the static d_2.b.
 */
fun b(hash: Int, factor: Int, value: Long): Int = (value.hashCode() + hash) * factor
