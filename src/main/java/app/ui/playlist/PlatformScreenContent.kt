/*
 * Carries the inputs of one of two screens and draws that screen when called with a composer. The
 * first constructor sets mode 0 and leads to AboutPageKt.PlatformScreen. The second sets mode 1
 * and leads to AboutPageKt.PlatformConfigScreen. Fields shared by both constructors are loosely
 * typed, and invoke casts them back to what the matching constructor accepted.
 */
package app.ui.playlist

import app.focus.FunctionRefAdapter
import app.ui.search.AboutPageKt
import lyrics.Song

class PlatformScreenContent : Function2<P.q_2, Int, Unit> {
    /**
     * Only the constructors set mode, so it is always 0 or 1, and it decides which casts in invoke
     * apply.
     */
    val mode: Int
    val items: List<Any?>
    val extraItems: List<Any?>
    val enabled: Boolean
    val onClick: () -> Unit
    val itemContent: Function1<*, *>
    /**
     * Holds a FunctionRefAdapter in mode 0 and a Map in mode 1. The extra and content fields
     * likewise change type with mode.
     */
    val state: Any?
    val trailingContent: () -> Unit
    val extra: Any?
    val content: Any?
    val flags: Int

    constructor(
        items: List<Any?>,
        extraItems: List<Any?>,
        enabled: Boolean,
        onClick: () -> Unit,
        itemContent: SongClickHandler,
        state: FunctionRefAdapter,
        trailingContent: () -> Unit,
        extra: () -> Unit,
        content: b0.q_2,
        flags: Int
    ) {
        mode = 0
        this.items = items
        this.extraItems = extraItems
        this.enabled = enabled
        this.onClick = onClick
        this.itemContent = itemContent
        this.state = state
        this.trailingContent = trailingContent
        this.extra = extra
        this.content = content
        this.flags = flags
    }

    constructor(
        enabled: Boolean,
        items: List<Any?>,
        extraItems: List<Any?>,
        extra: Song,
        state: Map<*, *>,
        onClick: () -> Unit,
        content: Function2<*, *, *>,
        itemContent: FunctionRefAdapter,
        trailingContent: () -> Unit,
        flags: Int
    ) {
        mode = 1
        this.enabled = enabled
        this.items = items
        this.extraItems = extraItems
        this.extra = extra
        this.state = state
        this.onClick = onClick
        this.content = content
        this.itemContent = itemContent
        this.trailingContent = trailingContent
        this.flags = flags
    }

    /**
     * Each branch casts to exactly the types its constructor stored, so a field paired with its
     * own mode keeps its type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: P.q_2, changed: Int) {
        when (mode) {
            0 -> {
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.PlatformScreen(
                    items,
                    extraItems,
                    enabled,
                    onClick,
                    itemContent as SongClickHandler,
                    state as FunctionRefAdapter,
                    trailingContent,
                    extra as () -> Unit,
                    content as b0.q_2,
                    composer,
                    updatedFlags
                )
            }

            else -> {
                // Mode 1 passes its arguments in the second constructor's order, which starts with
                // enabled rather than items.
                val updatedFlags = P.d_2.c0(flags or 1)
                AboutPageKt.PlatformConfigScreen(
                    enabled,
                    items,
                    extraItems,
                    extra as Song,
                    state as Map<*, *>,
                    onClick,
                    content as Function2<*, *, *>,
                    itemContent as FunctionRefAdapter,
                    trailingContent,
                    composer,
                    updatedFlags
                )
            }
        }
    }
}
