/*
 * Renders a minutes picker with minus and plus steppers, a value that turns into a numeric text
 * field when tapped, a row of preset chips, and two action buttons. The caller owns all three
 * state holders: minutesState is the committed number, inputTextState is the text draft, and
 * isCustomInputState says whether the field is shown instead of the number. Handlers here write
 * those holders directly, so each change shows up on the next recomposition. Minutes stay within
 * 1..999 through the stepper bounds, the field's commit rules and the start button. The start
 * button folds any pending draft into minutesState before it passes the number to
 * onPresetSelected.
 */
package app.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The state holders are read and written in place, so the caller must pass the same instances on
 * every recomposition for edits to carry over.
 */
@Composable
fun TimerPickerContent(
    defaultColor: Color,
    surfaceColor: Color,
    minutesState: MutableIntState,
    inputTextState: MutableState<String>,
    isCustomInputState: MutableState<Boolean>,
    selectedColor: Color,
    isRunning: Boolean,
    onPlayClick: () -> Unit,
    onStopClick: () -> Unit,
    onPresetSelected: (Int) -> Unit
) {
    // These are snapshots for drawing and enabling only; the click handlers below read
    // minutesState.intValue afresh, so they act on the value at tap time.
    val currentValue = minutesState.intValue
    val isCustom = isCustomInputState.value

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        // Drag handle
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(38.dp, 4.5.dp)
                .clip(RoundedCornerShape(2.5.dp))
                .background(defaultColor.copy(alpha = 0.35f))
        )
        Spacer(modifier = Modifier.height(18.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(surfaceColor.copy(alpha = 0.05f))
                .border(1.dp, surfaceColor.copy(alpha = 0.08f), RoundedCornerShape(22.dp))
                .padding(horizontal = 20.dp, vertical = 22.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decrement button, enabled only while the shown value is above 1.
                    Box(
                        modifier = Modifier
                            .size(46.dp)
                            .clip(CircleShape)
                            .background(surfaceColor.copy(alpha = 0.07f))
                            .clickable(enabled = currentValue > 1) {
                                // coerceAtLeast guards the lower bound even though enabled already
                                // checks it, because enabled comes from the composed snapshot;
                                // from 2 a tap gives 1, and the next recomposition disables the
                                // button.
                                minutesState.intValue = (minutesState.intValue - 1).coerceAtLeast(1)
                                // Syncing the draft and leaving edit mode means a later tap on the
                                // value starts from the stepped number, and the start button will
                                // not reapply an old draft over it.
                                inputTextState.value = minutesState.intValue.toString()
                                isCustomInputState.value = false
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Dimmed to 25% alpha at the lower bound, so the glyph matches the
                        // disabled click.
                        Text(
                            text = "\u2212",
                            color = if (currentValue > 1) surfaceColor else surfaceColor.copy(alpha = 0.25f),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // Tapping the value switches to custom input
                    Column(
                        modifier = Modifier.clickable {
                            // Seeds the draft from the committed minutes, so the field opens
                            // showing, for example, 30 rather than leftover text from an earlier
                            // edit.
                            inputTextState.value = minutesState.intValue.toString()
                            isCustomInputState.value = true
                        },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The field and the plain number are mutually exclusive, chosen from the
                        // isCustom snapshot.
                        if (isCustom) {
                            val inputText = inputTextState.value
                            // onValueChange strips non-digits and keeps the draft as typed, but
                            // copies it into minutesState only when it parses into 1..999. Typing
                            // 0 or 1000 leaves minutes at its last valid value, and a digit string
                            // too long for Int parses to null and is ignored. On Done the draft is
                            // clamped instead, so 1000 commits as 999 and 0 as 1. An empty draft
                            // leaves minutes unchanged, and edit mode ends either way.
                            BasicTextField(
                                value = inputText,
                                onValueChange = { text ->
                                    val digits = text.filter { it.isDigit() }
                                    inputTextState.value = digits
                                    digits.toIntOrNull()?.takeIf { it in 1..999 }?.let { minutesState.intValue = it }
                                },
                                modifier = Modifier.width(120.dp),
                                textStyle = TextStyle(
                                    color = surfaceColor,
                                    fontSize = 52.sp,
                                    fontWeight = FontWeight.Light,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 56.sp
                                ),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(onDone = {
                                    inputTextState.value.toIntOrNull()?.let { minutesState.intValue = it.coerceIn(1, 999) }
                                    isCustomInputState.value = false
                                }),
                                singleLine = true,
                                cursorBrush = SolidColor(selectedColor)
                            )
                        } else {
                            // Outside edit mode the committed minutes are shown, so a stepper or
                            // chip change appears here at once.
                            Text(
                                text = currentValue.toString(),
                                color = surfaceColor,
                                fontSize = 52.sp,
                                fontWeight = FontWeight.Light,
                                textAlign = TextAlign.Center,
                                lineHeight = 56.sp
                            )
                        }
                        Spacer(modifier = Modifier.height(2.dp))
                        // The hint and its color follow the mode: the selected color while editing
                        // and the default color otherwise.
                        Text(
                            text = if (isCustom) "输入自定义分钟 (1-999)" else "分钟后停止播放 · 点击自定义",
                            color = if (isCustom) selectedColor else defaultColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                    // Increment button, the mirror of the decrement button, with its upper bound
                    // at 999.
                    Box(
                        modifier = Modifier
                            .size(46.dp)
                            .clip(CircleShape)
                            .background(surfaceColor.copy(alpha = 0.07f))
                            .clickable(enabled = currentValue < 999) {
                                // Capped at 999 for the same snapshot reason as the lower bound;
                                // from 998 a tap gives 999, and then the button is disabled.
                                minutesState.intValue = (minutesState.intValue + 1).coerceAtMost(999)
                                inputTextState.value = minutesState.intValue.toString()
                                isCustomInputState.value = false
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "+",
                            color = if (currentValue < 999) surfaceColor else surfaceColor.copy(alpha = 0.25f),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Separates the stepper row from the preset chips.
                Spacer(modifier = Modifier.height(22.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each preset gets an equal-width chip. A chip is highlighted only on an exact
                    // match, so a custom value such as 20 highlights none of them.
                    for (minutes in listOf(15, 30, 45, 60, 90)) {
                        val selected = currentValue == minutes
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(if (selected) selectedColor.copy(alpha = 0.18f) else surfaceColor.copy(alpha = 0.05f))
                                .border(
                                    1.dp,
                                    if (selected) selectedColor.copy(alpha = 0.45f) else Color.Transparent,
                                    RoundedCornerShape(12.dp)
                                )
                                .clickable {
                                    // Writes all three holders, so choosing a preset during an
                                    // edit discards the draft and closes the field.
                                    minutesState.intValue = minutes
                                    inputTextState.value = minutes.toString()
                                    isCustomInputState.value = false
                                }
                                .padding(vertical = 9.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "${minutes}分",
                                color = if (selected) selectedColor else surfaceColor.copy(alpha = 0.78f),
                                fontSize = 13.sp,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }

        // Gap between the picker card and the action buttons.
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left button stops a running timer and otherwise calls onPlayClick. Both the
            // label and the callback follow the isRunning value of this composition.
            Button(
                onClick = { if (isRunning) onStopClick() else onPlayClick() },
                modifier = Modifier.weight(1f).height(50.dp),
                shape = RoundedCornerShape(25.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = surfaceColor.copy(alpha = 0.08f),
                    contentColor = surfaceColor
                ),
                border = BorderStroke(1.dp, SolidColor(surfaceColor.copy(alpha = 0.12f)))
            ) {
                Text(if (isRunning) "停止" else "取消")
            }

            // The start button always reports through onPresetSelected, whether the value came
            // from a preset, a stepper or the text field.
            Button(
                onClick = {
                    // Apply a pending custom entry before confirming
                    if (isCustomInputState.value) {
                        // Same clamp as the keyboard Done action, so a draft of 1500 starts with
                        // 999. An empty or unparsable draft keeps the previous minutes.
                        inputTextState.value.toIntOrNull()?.let { minutesState.intValue = it.coerceIn(1, 999) }
                        isCustomInputState.value = false
                    }
                    onPresetSelected(minutesState.intValue)
                },
                modifier = Modifier.weight(1f).height(50.dp),
                shape = RoundedCornerShape(25.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = surfaceColor.copy(alpha = 0.08f),
                    contentColor = surfaceColor
                ),
                border = BorderStroke(1.dp, SolidColor(surfaceColor.copy(alpha = 0.12f)))
            ) {
                Text("开始")
            }
        }

        // Bottom padding below the buttons.
        Spacer(modifier = Modifier.height(6.dp))
    }
}
