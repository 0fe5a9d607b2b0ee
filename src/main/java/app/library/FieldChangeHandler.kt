/*
 * Handles text changes for one of the two form fields. It stores the new text in that field's own
 * state and, while the lock flag is false, recomputes the shared result with combine. The index
 * decides the argument order, so the first field's text is always the second argument and the
 * other field's text is the third.
 */
package app.library

import androidx.compose.runtime.MutableState
import format.combine
import lyrics.Song

class FieldChangeHandler(
    private val index: Int,
    private val context: Song,
    private val inputState: MutableState<String>,
    private val isLocked: MutableState<Boolean>,
    private val prefixState: MutableState<String>,
    private val resultState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        // Any index other than 0 is treated as the second field.
        when (index) {
            // 第一个输入框变化 → 未锁定时重新生成结果
            0 -> {
                inputState.value = value
                if (!isLocked.value) {
                    resultState.value = combine(
                        context,
                        value,
                        prefixState.value
                    )
                }
            }
            // 第二个输入框变化 → 未锁定时重新生成结果
            else -> {
                inputState.value = value
                if (!isLocked.value) {
                    resultState.value = combine(
                        context,
                        prefixState.value,
                        value
                    )
                }
            }
        }
    }
}
