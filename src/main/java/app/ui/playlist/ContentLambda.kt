/*
 * Captures the arguments of one of three lazy-layout item composables and replays that call when
 * invoked with a Composer, so one class serves as the recomposition callback for all three. Each
 * constructor fixes type and spreads its arguments over data1 to data3 in its own order. invoke
 * casts the slots back in the matching order and passes the stored changed bits, ORed with 1 and
 * run through updateChangedFlags.
 */
package app.ui.playlist

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.foundation.lazy.layout.SkippableItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.model.EntryItem
import app.ui.components.IndexedEntryItem
import kotlin.jvm.internal.Lambda

/**
 * 按 [type] 分派的列表项重组回调。
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    /**
     * Branch selector for invoke: 0 is an indexed entry row, 1 a skippable provider item, and any
     * other value (only 2 is set here) a pinnable item.
     */
    @JvmField val type: Int
    @JvmField val index: Int
    @JvmField val data1: Any?
    @JvmField val data2: Any?
    @JvmField val data3: Any?
    @JvmField val changed: Int

    constructor(index: Int, item: EntryItem, onClick: () -> Unit, modifier: Modifier, changed: Int) : super(2) {
        type = 0
        this.index = index
        data1 = item
        data2 = onClick
        data3 = modifier
        this.changed = changed
    }

    /**
     * The pinnable constructor puts the key in data1 and the content in data3, while the provider
     * constructor keeps the key in data3; each constructor's assignments must match its branch's
     * casts or recomposition fails with a cast error.
     */
    constructor(
        key: Any?,
        index: Int,
        pinnedItemList: LazyLayoutPinnedItemList,
        content: ComposableLambda,
        changed: Int
    ) : super(2) {
        type = 2
        data1 = key
        this.index = index
        data2 = pinnedItemList
        data3 = content
        this.changed = changed
    }

    constructor(
        itemProvider: LazyLayoutItemProvider,
        saveableStateHolder: Any?,
        index: Int,
        key: Any?,
        changed: Int
    ) : super(2) {
        type = 1
        data1 = itemProvider
        data2 = saveableStateHolder
        this.index = index
        data3 = key
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?) {
        // p1 must be a Composer; p2 is never read, because the changed value captured at
        // construction is used instead.
        val composer = p1 as Composer
        val changedFlags = updateChangedFlags(changed or 1)
        when (type) {
            0 -> IndexedEntryItem(
                index,
                data1 as EntryItem,
                data2 as () -> Unit,
                data3 as Modifier,
                composer,
                changedFlags
            )
            1 -> SkippableItem(data1 as LazyLayoutItemProvider, data2, index, data3, composer, changedFlags)
            else -> LazyLayoutPinnableItem(
                data1,
                index,
                data2 as LazyLayoutPinnedItemList,
                data3 as ComposableLambda,
                composer,
                changedFlags
            )
        }
    }
}
