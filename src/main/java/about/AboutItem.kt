/*
 * Draws one about-page entry for plain Kotlin callers that hold a Composer: an optional inset
 * divider, then a full-width row with title and summary and an optional trailing chevron. Every
 * colour comes from the scheme as a packed long.
 */
package about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.settings.AboutColorScheme

/**
 * One entry of the about page: title, summary, a chevron when it opens something, a divider above
 * it when asked; colors from the about scheme. Called with an explicit composer.
 */
fun AboutItem(
    title: String,
    summary: String,
    showChevron: Boolean,
    colors: AboutColorScheme,
    onClick: (() -> Unit)?,
    showDivider: Boolean,
    composer: Composer,
    changed: Int,
    default: Int
) {
    // Wraps the body in an untracked composable lambda under a fixed key and invokes it at once on
    // the caller's composer.
    composableLambdaInstance(-1416542237, false, @Composable {
        // Color's ULong constructor takes the packed bits unchanged, so toULong only reinterprets
        // the scheme's long.
        if (showDivider) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = Color(colors.line.toULong()))
        // The clickable comes before the padding, so the whole padded row takes taps; a null
        // onClick leaves the row without a click handler.
        Row(
            Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text column all the width the chevron leaves, which pushes the
            // chevron to the row's end.
            Column(Modifier.weight(1f)) {
                Text(title, color = Color(colors.textPrimary.toULong()))
                Text(summary, color = Color(colors.textMuted.toULong()))
            }
            // The null content description makes the chevron decorative.
            if (showChevron) Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = Color(colors.chevColor.toULong()))
        }
    }).invoke(composer, 1)
}
