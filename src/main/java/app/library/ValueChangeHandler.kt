/*
 * Updates a state from the result field, with behaviour chosen by index. Index 0 stores the text
 * and sets the second state to true; any other index stores the raw value and sets the second
 * state to null.
 */
package app.library

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class ValueChangeHandler(
    private val index: Int,
    private val valueState: MutableState<*>,
    private val lockedState: MutableState<*>
) : (Any) -> Unit {
    /**
     * The casts are unchecked, so a state of another type is not rejected here.
     */
    override fun invoke(newValue: Any) {
        when (index) {
            0 -> {
                (valueState as MutableState<String>).value = newValue as String
                // 手动编辑后锁定，不再自动生成
                (lockedState as MutableState<Boolean>).value = true
            }

            else -> {
                (valueState as MutableState<Any>).value = newValue
                // 清空关联状态
                (lockedState as MutableState<Any?>).value = null
            }
        }
    }
}
