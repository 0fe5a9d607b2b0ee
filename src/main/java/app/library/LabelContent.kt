/*
 * Draws a single-line, ellipsized label whose look depends on mode. Mode 0 shows padded
 * labelMedium text. Any other mode shows an optional bold, primary-coloured caption above a dimmed
 * 20 dp icon.
 */
package app.library

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.MaterialTheme

@Composable
fun LabelContent(text: String?, mode: Int) {
    when (mode) {
        // Mode 0 requires non-null text; the !! throws NullPointerException when text is null.
        0 -> Text(
            text = text!!,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
        else -> {
            // A null text drops both the caption and its spacer, leaving only the icon.
            if (text != null) {
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
                // Adds 2 dp of height between the caption and the icon, only when a caption is
                // shown.
                Spacer(modifier = Modifier.height(2.dp))
            }

            // The icon is drawn for every non-zero mode, whether or not there is text.
            Icon(
                imageVector = p4.a_2.t(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.62f)
            )
        }
    }
}
