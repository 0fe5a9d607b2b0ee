package androidx.media3.session

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

/** Merged top-level helpers under an obfuscated name (Kotlin callers reach them as d_2.x, Java as static d_2.x). */
object d_2 {
    /**
     * The shared step of the generated hashCode chains over long fields (colors): adds the field's hash
     * to the running value and multiplies by the factor.
     */
    @JvmStatic
    fun b(hash: Int, factor: Int, value: Long): Int = (value.hashCode() + hash) * factor

    /** Writes the composite key hash into the node being emitted (remembers it, then applies setter). */
    @JvmStatic
    fun <N> q(hash: Int, composer: Composer, value: Int, setter: N.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }

    /** Makes a MutableInteractionSource and remembers it in the current slot. */
    @JvmStatic
    fun n(composer: Composer): MutableInteractionSource = MutableInteractionSource().also { composer.updateRememberedValue(it) }
}
