/*
 * Provides four stateless composable blocks selected by kind and shared through companion
 * instances. Kind 0 shows a header text from a string resource in one theme style and color. Kind
 * 1 shows a text in another style, followed by one more call with a 2f value. Kind 2 shows a plain
 * resource label, and any other kind shows a fixed literal label at size 15. Kinds 0 and 1 cast
 * their scope to LazyItemScope and the rest cast it to RowScope, so passing the wrong scope type
 * throws ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.player

import M.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class SettingsActionContent(
    arity: Int,
    private val kind: Int,
) : Lambda<Unit>(arity), Function3<Any, Composer, Int, Unit> {
    /**
     * The skip test, 0x51 equal to 16, ignores the scope entirely; only the composer and the
     * remaining flags decide whether the last output is reused.
     */
    override operator fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The cast only checks the scope type; nothing else from the scope is used.
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = a.a_2.C(2131427471, composer)
                    // Style and color are read from composition locals on each run, so theme
                    // changes reach the text.
                    val style = composer.consume(M.s3_2.a).g
                    M.o3_2.b(text, null, composer.consume(M.u0_2.a).q, 0L, null, O0.k_2.r, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 196608,
                        0, 65498)
                }
            }
            1 -> {
                scope as LazyItemScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = a.a_2.C(2131427472, composer)
                    val style = composer.consume(M.s3_2.a).k
                    M.o3_2.b(
                        text,
                        null,
                        composer.consume(M.u0_2.a).s,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        65530)
                    // Only kind 1 emits this extra call after its text.
                    v.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(Modifier, 2f))
                }
            }
            2 -> {
                scope as RowScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    M.o3_2.b(
                        a.a_2.C(2131427496, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer.consume(M.s3_2.a).m,
                        composer,
                        0,
                        0,
                        65534)
                }
            }
            else -> {
                scope as RowScope
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses a fixed literal rather than a resource string, unlike the other kinds.
                    M.o3_2.b(
                        "\u786e\u8ba4",
                        null,
                        0L,
                        s0.c_2.S(15),
                        null,
                        O0.k_2.s,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199686,
                        0,
                        131030)
                }
            }
        }
    }

    /**
     * Each instance holds only kind, so one shared object per kind serves every call site.
     */
    companion object {
        @JvmField
        val headerItem = SettingsActionContent(3, 0)

        @JvmField
        val subtitleItem = SettingsActionContent(3, 1)

        @JvmField
        val textButtonLabel = SettingsActionContent(3, 2)

        @JvmField
        val confirmButtonLabel = SettingsActionContent(3, 3)
    }
}
