/*
 * Keys by theme and resource id; equality uses both fields.
 */
package app.ui.vector

import android.content.res.Resources

data class ThemeKey(
    val theme: Resources.Theme,
    val id: Int
) {
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
