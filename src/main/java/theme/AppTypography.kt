package theme

import androidx.compose.material3.Typography

/** The app's typography: Material 3's default type scale. */
object AppTypography {
    @JvmField
    val typography = Typography()
}
