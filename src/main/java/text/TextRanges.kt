package text

import androidx.compose.ui.text.TextRange

// Compose's TextRange members in the Java form the text-field menu (MultiActionLambda branch 14,
// internal to Compose foundation) calls them, handing on to the real members. Nothing of the app
// reaches them.
object TextRanges {
    fun isCollapsed(range: TextRange): Boolean = range.collapsed

    fun max(range: TextRange): Int = range.max
}
