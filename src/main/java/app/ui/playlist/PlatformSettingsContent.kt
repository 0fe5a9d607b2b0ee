/*
 * Holds a platform settings list's inputs and, when called with a composer, calls
 * AboutPageKt.PlatformSettingsList with them and with the flags' lowest bit set. Mode 0, mode 1
 * and every other mode make the same call with the same arguments, and the changed argument is
 * never read.
 */
package app.ui.playlist

import app.focus.FunctionRefAction
import app.ui.search.AboutPageKt

class PlatformSettingsContent(
    val items: List<Any?>,
    val enabled: Boolean,
    val title: String?,
    val content: SongClickHandler,
    val action: FunctionRefAction,
    val state: b0.q_2,
    val flags: Int,
    val mode: Int
) : Function2<P.q_2, Int, Unit> {

    override fun invoke(composer: P.q_2, changed: Int) {
        when (mode) {
            0 -> {
                // Setting bit 0 turns flags 0 into 1 and leaves an odd value such as 7 unchanged.
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.PlatformSettingsList(
                    items,
                    enabled,
                    title,
                    content,
                    action,
                    state,
                    composer,
                    updatedFlags
                )
            }

            1 -> {
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.PlatformSettingsList(
                    items,
                    enabled,
                    title,
                    content,
                    action,
                    state,
                    composer,
                    updatedFlags
                )
            }

            else -> {
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.PlatformSettingsList(
                    items,
                    enabled,
                    title,
                    content,
                    action,
                    state,
                    composer,
                    updatedFlags
                )
            }
        }
    }
}
